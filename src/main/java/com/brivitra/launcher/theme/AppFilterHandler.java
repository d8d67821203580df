/*
 * Receives SAX events for an icon pack's appfilter.xml asset and writes the results straight into
 * the IconTheme it was given. Component-to-drawable pairs go into componentMap, img-prefixed
 * drawables go into the back, mask and upon lists, and the scale factor goes into scale. IconTheme
 * creates componentMap before it starts a parse with this handler.
 */
package com.brivitra.launcher.theme;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class AppFilterHandler extends DefaultHandler {
    /**
     * Forwarded to the theme's add methods; 0 loads each drawable at the device's current density.
     */
    private int density = 0;
    final IconTheme theme;

    public AppFilterHandler(IconTheme theme, int density) {
        this.theme = theme;
        this.density = density;
    }

    @Override
    public final void startDocument() {
        // Only the three image lists are reset, so pairs already in componentMap stay.
        this.theme.iconBacks.clear();
        this.theme.iconMasks.clear();
        this.theme.iconUpons.clear();
    }

    @Override
    public final void endDocument() {
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        String value;
        String drawable;
        // Matching uses localName, which the reader reports because IconTheme turns namespace
        // processing on.
        if ("item".equals(localName)) {
            value = atts.getValue("component");
            drawable = atts.getValue("drawable");
            // An item missing either attribute, or with an empty one, is skipped; a repeated
            // component replaces the earlier drawable name.
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(drawable)) {
                this.theme.componentMap.put(value, drawable);
            }
        } else {
            String attValue;
            if ("iconback".equals(localName)) {
                // Each attribute whose local name starts with img, such as img1 or img2, adds one
                // drawable in the order the reader reports them.
                for(int i = 0; i < atts.getLength(); ++i) {
                    attValue = atts.getLocalName(i);
                    if (attValue.startsWith("img")) {
                        this.theme.addIconBack(atts.getValue(attValue), this.density);
                    }
                }
            } else if ("iconmask".equals(localName)) {
                for(int i = 0; i < atts.getLength(); ++i) {
                    attValue = atts.getLocalName(i);
                    if (attValue.startsWith("img")) {
                        this.theme.addIconMask(atts.getValue(attValue), this.density);
                    }
                }
            } else if ("iconupon".equals(localName)) {
                for(int i = 0; i < atts.getLength(); ++i) {
                    attValue = atts.getLocalName(i);
                    if (attValue.startsWith("img")) {
                        this.theme.addIconUpon(atts.getValue(attValue), this.density);
                    }
                }
            } else if ("scale".equals(localName)) {
                // A missing or unparsable factor throws here and is ignored, which leaves the
                // earlier scale in place.
                try {
                    this.theme.scale = Float.parseFloat(atts.getValue("factor"));
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) {
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
    }
}
