/*
 * Loads an icon pack's resources by package name and answers lookups against them. Lookups cover
 * drawables by name, strings and string arrays, a drawable named after an activity, and drawables
 * that the pack's appfilter maps to components. The component map and the back, mask and upon
 * lists are built on the first component lookup. They come from res/xml/appfilter through a pull
 * parser or, when that gives nothing, from the appfilter.xml asset through AppFilterHandler. When
 * the pack can't be loaded or a name is missing, lookups return null or 0 instead of throwing.
 */
package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IconTheme {
    /**
     * Null until the first getComponentDrawable call creates it; both appfilter parsers write into
     * it, so it must exist before either runs. Keys are component strings and values are drawable
     * names.
     */
    HashMap componentMap;
    private Resources resources;
    private AssetManager assets;
    private String packageName;
    /**
     * Largest of the three decoration list sizes, set on the first component lookup;
     * rollRandomIndex draws below it.
     */
    private int maxIconCount = 0;
    /**
     * Shared by all three lists so that the back, mask and upon at one position are used together.
     */
    private int randomIndex = 0;
    List iconBacks = new ArrayList<>();
    List iconMasks = new ArrayList<>();
    List iconUpons = new ArrayList<>();
    /**
     * Raw factor from the appfilter; getScale clamps it.
     */
    float scale = 1.0F;

    public IconTheme(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        this.packageName = packageName;

        try {
            // A package that is not installed throws here, and resources and assets stay null.
            this.resources = pm.getResourcesForApplication(this.packageName);
            this.assets = this.resources.getAssets();
        } catch (Exception e) {
            this.resources = null;
            this.assets = null;
        }

    }

    public final Resources getResources() {
        return this.resources;
    }

    protected final AssetManager getAssets() {
        return this.assets;
    }

    protected final int getResourceId(String name, String defType) {
        int id = 0;
        if (this.resources != null && !TextUtils.isEmpty(name)) {
            try {
                // getIdentifier gives 0 for a name the pack doesn't define.
                id = this.resources.getIdentifier(name, defType, this.packageName);
            } catch (Exception e) {
            }
        }

        return id;
    }

    public final String getString(String name) {
        String string = null;
        if (this.resources != null) {
            try {
                int id = this.getResourceId(name, "string");
                if (id != 0) {
                    string = this.resources.getString(id);
                }
            } catch (Exception e) {
            }
        }

        return string;
    }

    public final String[] getStringArray(String name) {
        String[] stringArray = null;
        if (this.resources != null) {
            try {
                int id = this.getResourceId(name, "array");
                if (id != 0) {
                    stringArray = this.resources.getStringArray(id);
                }
            } catch (Exception e) {
            }
        }

        return stringArray;
    }

    public final Drawable getDrawable(String name) {
        return this.loadDrawable(name, 0);
    }

    private Drawable loadDrawable(String name, int density) {
        return this.resolveDrawable(this.getResourceId(name, "drawable"), density);
    }

    private Drawable resolveDrawable(int id, int density) {
        Drawable drawable = null;

        try {
            if (this.resources != null && id != 0) {
                // Density 0 uses the current device density, and any other value asks for that
                // density's variant. StackOverflowError is caught as well, so a drawable that
                // fails that way yields null.
                drawable = density == 0 ? this.resources.getDrawable(id) : this.resources.getDrawableForDensity(id, density);
            }
        } catch (Exception | StackOverflowError e) {
        }

        return drawable;
    }

    public final Drawable getActivityDrawable(ResolveInfo resolveInfo, int density) {
        // Example: com.example.app.MainActivity becomes the drawable name
        // com_example_app_mainactivity.
        return resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.name != null ? this.loadDrawable(resolveInfo.activityInfo.name.toLowerCase(Locale.US).replace(".", "_"), density) : null;
    }

    protected final Drawable getComponentDrawable(ResolveInfo resolveInfo, int density) {
        if (this.componentMap == null) {
            this.componentMap = new HashMap<>();
            // The asset is read only when the appfilter resource is missing or its parse threw.
            if (!this.parseAppFilter(density)) {
                if (this.assets != null) {
                    try (InputStream is = this.assets.open("appfilter.xml")) {
                        if (is != null) {
                            XMLReader reader = SAXParserFactory.newInstance().newSAXParser()
                                    .getXMLReader();
                            // With namespace processing on, the reader reports the local names
                            // that AppFilterHandler matches on.
                            reader.setFeature("http://xml.org/sax/features/namespaces", true);
                            reader.setContentHandler(new AppFilterHandler(this, density));
                            InputStreamReader r = new InputStreamReader(is, "UTF-8");
                            reader.parse(new InputSource(r));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Example: three backs, one mask and no upons give 3, so rollRandomIndex draws 0, 1 or
            // 2.
            this.maxIconCount = Math.max(Math.max(this.iconBacks.size(), this.iconUpons.size()), this.iconMasks.size());
        }

        if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo
                .name != null && resolveInfo.activityInfo.packageName != null) {
            // Must equal the appfilter's component string exactly, with the full class name, e.g.
            // ComponentInfo{com.example/com.example.MainActivity}.
            String key = "ComponentInfo{" + resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name + "}";
            if (this.componentMap.containsKey(key)) {
                return this.loadDrawable((String) this.componentMap.get(key), density);
            }
        }

        return null;
    }

    protected final void rollRandomIndex() {
        if (this.maxIconCount > 0) {
            this.randomIndex = randomIndex(this.maxIconCount);
        }

    }

    protected final Drawable getRandomIconBack() {
        int count = this.iconBacks.size();
        // When the shared index is past this list's end, a fresh random position inside the list
        // is drawn on each call; for example, index 2 with one mask picks mask 0.
        return count > 0 ? (this.randomIndex < count ? (Drawable) this.iconBacks.get(this
                .randomIndex) : (Drawable) this.iconBacks.get(randomIndex(count))) : null;
    }

    protected final Drawable getRandomIconMask() {
        int count = this.iconMasks.size();
        return count > 0 ? (this.randomIndex < count ? (Drawable) this.iconMasks.get(this
                .randomIndex) : (Drawable) this.iconMasks.get(randomIndex(count))) : null;
    }

    protected final Drawable getRandomIconUpon() {
        int count = this.iconUpons.size();
        return count > 0 ? (this.randomIndex < count ? (Drawable) this.iconUpons.get(this
                .randomIndex) : (Drawable) this.iconUpons.get(randomIndex(count))) : null;
    }

    protected final float getScale() {
        return this.scale < 0.4F ? 0.4F : (this.scale > 1.5F ? 1.5F : this.scale);
    }

    private static int randomIndex(int maxCount) {
        // Creates a new SecureRandom on each call, and gives 0 for a count of zero or less.
        return maxCount > 0 ? (new SecureRandom()).nextInt(maxCount) : 0;
    }

    private boolean parseAppFilter(int density) {
        // Returns true once the resource has been read to its end, and false when it is missing or
        // reading throws.
        int id = this.getResourceId("appfilter", "xml");
        if (this.resources != null && id != 0) {
            XmlResourceParser resourceParser = null;
            boolean closeInFinally = false;

            parsed: {
                boolean result;
                try {
                    closeInFinally = true;
                    // Cleared first so that a second parse does not stack images on top of earlier
                    // ones.
                    this.iconBacks.clear();
                    this.iconMasks.clear();
                    this.iconUpons.clear();
                    resourceParser = this.resources.getXml(id);

                    for (int eventType = resourceParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = resourceParser
                            .next()) {
                        if (eventType == XmlPullParser.START_TAG) {
                            String name = resourceParser.getName();
                            String value;
                            int count;
                            // Tag names are matched exactly, including case.
                            if (name.equals("item")) {
                                value = resourceParser.getAttributeValue(null, "component");
                                String drawable = resourceParser.getAttributeValue(null, "drawable");
                                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(drawable)) {
                                    this.componentMap.put(value, drawable);
                                }
                            } else if (name.equals("iconback")) {
                                count = resourceParser.getAttributeCount();

                                for (int i = 0; i < count; ++i) {
                                    if (resourceParser.getAttributeName(i).startsWith("img")) {
                                        this.addIconBack(resourceParser.getAttributeValue(i), density);
                                    }
                                }
                            } else if ("iconmask".equals(name)) {
                                count = resourceParser.getAttributeCount();

                                for (int i = 0; i < count; ++i) {
                                    if (resourceParser.getAttributeName(i).startsWith("img")) {
                                        this.addIconMask(resourceParser.getAttributeValue(i), density);
                                    }
                                }
                            } else if (name.equals("iconupon")) {
                                count = resourceParser.getAttributeCount();

                                for (int i = 0; i < count; ++i) {
                                    if (resourceParser.getAttributeName(i).startsWith("img")) {
                                        this.addIconUpon(resourceParser.getAttributeValue(i), density);
                                    }
                                }
                            } else if (name.equals("scale")) {
                                try {
                                    // A missing factor yields 1.0.
                                    this.scale = resourceParser.getAttributeFloatValue(null, "factor", 1.0F);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    // Each exit closes the parser once. The normal path breaks to the close below
                    // and returns true. The caught exceptions close it after the try and return
                    // false. Only a throwable that escapes every catch leaves this flag set, so
                    // the finally block closes the parser in that case.
                    closeInFinally = false;
                    break parsed;
                } catch (XmlPullParserException e) {
                    Log.w("Apex.Theme", "Got exception parsing appfilter.", e);
                    result = false;
                    closeInFinally = false;
                } catch (IOException e) {
                    Log.w("Apex.Theme", "Got exception parsing appfilter.", e);
                    result = false;
                    closeInFinally = false;
                } catch (RuntimeException e) {
                    Log.w("Apex.Theme", "Got exception parsing appfilter.", e);
                    result = false;
                    closeInFinally = false;
                } finally {
                    if (closeInFinally) {
                        if (resourceParser != null) {
                            try {
                                resourceParser.close();
                            } catch (Exception e) {
                            }
                        }

                    }
                }

                if (resourceParser != null) {
                    try {
                        resourceParser.close();
                    } catch (Exception e) {
                    }
                }

                return result;
            }

            if (resourceParser != null) {
                try {
                    resourceParser.close();
                } catch (Exception e) {
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolves a drawable name from the pack and appends the drawable. An empty name, an unknown
     * name or a drawable that won't load adds nothing.
     */
    void addIconBack(String name, int density) {
        if (!TextUtils.isEmpty(name)) {
            int id = this.getResourceId(name, "drawable");
            if (id != 0) {
                Drawable d = this.resolveDrawable(id, density);
                if (d != null) {
                    this.iconBacks.add(d);
                }
            }
        }

    }

    final void addIconMask(String name, int density) {
        if (!TextUtils.isEmpty(name)) {
            int id = this.getResourceId(name, "drawable");
            if (id != 0) {
                Drawable d = this.resolveDrawable(id, density);
                if (d != null) {
                    this.iconMasks.add(d);
                }
            }
        }

    }

    final void addIconUpon(String name, int density) {
        if (!TextUtils.isEmpty(name)) {
            int id = this.getResourceId(name, "drawable");
            if (id != 0) {
                Drawable d = this.resolveDrawable(id, density);
                if (d != null) {
                    this.iconUpons.add(d);
                }
            }
        }

    }
}
