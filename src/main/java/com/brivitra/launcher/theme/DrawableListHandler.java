/*
 * Collects the non-empty drawable attribute of every item element, in document order, from an icon
 * pack's drawable.xml asset. IconThemeBase.addDrawables parses the asset with this handler and
 * reads the names once the parse is done.
 */
package com.brivitra.launcher.theme;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class DrawableListHandler extends DefaultHandler {
    private List drawableNames = new ArrayList();

    DrawableListHandler() {
    }

    @Override
    public final void startDocument() {
    }

    @Override
    public final void endDocument() {
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        // Depends on the parser reporting local names (IconThemeBase turns namespaces on), as
        // AppFilterHandler does.
        if ("item".equals(localName)) {
            String name = atts.getValue("drawable");
            if (!TextUtils.isEmpty(name)) {
                // Duplicates are kept here; the caller skips them when it turns the names into
                // resource ids.
                this.drawableNames.add(name);
            }
        }

    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) {
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
    }

    /**
     * Returns the live list, which is empty until a parse has run.
     */
    public final List getDrawableNames() {
        return this.drawableNames;
    }
}
