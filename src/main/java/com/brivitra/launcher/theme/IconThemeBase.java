/*
 * Adds a label, an application icon and drawable-list gathering on top of IconTheme for concrete
 * themes, which supply loadIcons. An empty or built-in package is marked as the default theme and
 * takes the launcher's own name. Any other package has loadIcons run from inside the constructor.
 * addArrayDrawables and addDrawables add distinct drawable resource ids to a list the caller
 * passes in. filterByArrays keeps the candidates whose package declares one of two arrays.
 */
package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.brivitra.launcher.folders.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class IconThemeBase extends IconTheme {
    protected boolean isDefaultPackage;
    protected String themePackageName;
    protected Drawable defaultIcon;
    protected String label;
    protected List extraDrawables = new ArrayList<>();
    protected int fallbackIndex = 0;
    protected Context context;

    protected IconThemeBase(Context context, String packageName) {
        super(context, packageName);
        this.context = context;
        themePackageName = packageName;
        label = packageName;
        // Placeholder until loadLabel replaces it with the pack's application icon.
        defaultIcon = context.getResources().getDrawable(R.drawable.ic_launcher_home);
        if (TextUtils.isEmpty(packageName) || packageName.equals("com.brivitra.launcher.mi")) {
            isDefaultPackage = true;
            label = context.getString(R.string.application_name);
        }else {
            isDefaultPackage = false;
            // Runs before the subclass's field initializers and constructor body, so loadIcons
            // can't rely on fields the subclass sets itself.
            this.loadIcons();
        }
    }

    /**
     * A non-empty string resource named by tag becomes the label; otherwise the installed
     * application's label is used. If the PackageManager can't find the package, the earlier label
     * and icon stay.
     */
    protected final void loadLabel(String tag) {
        String string = this.getString(tag);
        if (string != null) {
            label = string;
        }

        PackageManager pm = this.context.getPackageManager();

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(themePackageName, 0);
            if (TextUtils.isEmpty(string)) {
                label = pm.getApplicationLabel(appInfo).toString();
            }

            defaultIcon = pm.getApplicationIcon(appInfo);
        } catch (Exception e) {
        }

    }

    public final String getLabel() {
        return label;
    }

    public final void addArrayDrawables(List list, String name, String fallback) {
        String[] names = this.getStringArray(name);
        // The fallback array is read only when the first array is absent, not when it exists but
        // is empty.
        String[] items = names != null ? names : this.getStringArray(fallback);
        if (items != null) {

            for (String item : items) {
                int id = this.getResourceId(item, "drawable");
                // The list holds boxed resource ids, and contains compares them by value, so an id
                // already present from any source is skipped.
                if (id != 0 && !list.contains(id)) {
                    list.add(id);
                }
            }
        }

    }

    public final void addDrawables(List list) {
        int id = this.getResourceId("drawable", "xml");
        Resources r = this.getResources();
        if (r != null && id != 0) {
            XmlResourceParser resourceParser = null;

            try {
                resourceParser = r.getXml(id);
                int eventType = resourceParser.getEventType();

                // A parse error stops the loop at that point, and the ids added before it stay in
                // the list.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG && resourceParser.getName().equals("item")) {
                        String name = resourceParser.getAttributeValue(null, "drawable");
                        if (!TextUtils.isEmpty(name)) {
                            int drawableId = this.getResourceId(name, "drawable");
                            if (drawableId != 0 && !list.contains(drawableId)) {
                                list.add(drawableId);
                            }
                        }
                    }

                    eventType = resourceParser.next();
                }
            } catch (XmlPullParserException e) {
                Log.w("Apex.Theme", "Got exception parsing drawable.", e);
            } catch (IOException e) {
                Log.w("Apex.Theme", "Got exception parsing drawable.", e);
            } catch (RuntimeException e) {
                Log.w("Apex.Theme", "Got exception parsing drawable.", e);
            } finally {
                if (resourceParser != null) {
                    try {
                        resourceParser.close();
                    } catch (Exception e) {
                    }
                }
            }

        }

        // Fall back to the pack's assets when the resource list gave nothing
        if (list.isEmpty()) {
            // Runs only when the list is still empty, including any ids the caller passed in.
            // Names become ids only after the whole parse has finished, so a failure while opening
            // or parsing the asset adds nothing.
            try (InputStream is = this.getAssets().open("drawable.xml")) {
                if (is != null) {
                    XMLReader reader = SAXParserFactory.newInstance().newSAXParser()
                            .getXMLReader();
                    reader.setFeature("http://xml.org/sax/features/namespaces", true);
                    DrawableListHandler handler = new DrawableListHandler();
                    reader.setContentHandler(handler);
                    InputStreamReader r2 = new InputStreamReader(is, "UTF-8");
                    reader.parse(new InputSource(r2));
                    Iterator it = handler.getDrawableNames().iterator();

                    while (it.hasNext()) {
                        String name = (String) it.next();
                        id = this.getResourceId(name, "drawable");
                        if (id != 0 && !list.contains(id)) {
                            list.add(id);
                        }
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    protected static List filterByArrays(PackageManager packageManager, List items, String arrayName1, String arrayName2) {
        List filtered = new ArrayList();

        // Keeps each item whose package defines arrayName1 or, failing that, arrayName2, in input
        // order. A package that can't be loaded is dropped.
        for (ResolveInfo item : (List<ResolveInfo>) items) {
            try {
                String pkg = item.activityInfo.packageName;
                Resources res = packageManager.getResourcesForApplication(pkg);
                int arrayId = res.getIdentifier(arrayName1, "array", pkg);
                if (arrayId == 0) {
                    arrayId = res.getIdentifier(arrayName2, "array", pkg);
                }

                if (arrayId != 0) {
                    filtered.add(item);
                }
            } catch (Exception e) {
            }
        }

        return filtered;
    }

    protected abstract void loadIcons();
}
