/*
 * Robolectric tests that install activities through the shadow package manager and check pixels of
 * the bitmaps the icon cache returns. The first test covers the built-in theme: a mapped component
 * gets a fixed drawable, and other icons are drawn over a back chosen by the colourful-back
 * preference. It also checks that a drawer shortcut gets the all-apps icon. The second test parses
 * a shader from text with parser and runs it directly through FilterProcessor. The third registers
 * PackResources for an icon pack, switches the launcher settings to it, and shows that the cache
 * keeps old bitmaps until it is cleared.
 */
package com.brivitra.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Xml;

import com.android.launcher3.AppSettings;
import com.android.launcher3.GEL;
import com.android.launcher3.LauncherConfig;
import com.android.launcher3.IconCache;
import com.android.launcher3.ShortcutInfo;
import com.brivitra.launcher.folders.LauncherSettings;
import com.brivitra.launcher.folders.R;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

/** Icons come through the cache from the theme engine: built-in theme, pack layers, shader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconThemeTest {
    private static final int BLUE = 0xFF0000C8;
    private static final int GREEN = 0xFF00FF00;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The cache and icon size come from the AppSettings singleton, so preference and pack changes
     * made in a test reach the same cache the assertions read.
     */
    private final IconCache cache = AppSettings.getInstance().getIconCache();
    private final int size = AppSettings.getInstance().getIconSize();

    @Test
    public void builtInThemeGivesResolverIconsAndComposesOthersOnGradientOrHueBack() {
        Intent calculator = install("com.android.calculator2", "com.android.calculator2.Calculator", null);
        // The calculator is installed without an icon, so a match can only come from the theme's
        // own mapping to mi_ic_8.
        assertTrue(cache.getIcon(calculator).sameAs(bitmap(context.getResources().getDrawable(R.drawable.mi_ic_8))));

        // A blue square in the middle of a clear icon: the back shows round it.
        Bitmap square = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // Fills pixels 16 to 31 on both axes and leaves a clear border, so the back shows through
        // once the icon is scaled to size.
        fill(square, 16, 16, 32, 32, BLUE);
        Intent unknown = install("com.example.blue", "com.example.blue.Main", new BitmapDrawable(context.getResources(), square));
        Bitmap icon = cache.getIcon(unknown);
        assertEquals(size, icon.getWidth());
        // The centre keeps the square's own blue of 200 (0xC8); brightened by a fifth, the back's
        // sample below becomes 240 (0xF0).
        assertEquals(BLUE, icon.getPixel(size / 2, size / 2));
        // Colourful back (the default): a gradient of the icon's colour brightened by a fifth.
        assertEquals(0xFF0000F0, icon.getPixel(size / 5, size / 2));

        // Turning the colourful back off needs both the modified flag and cache.clear(), because a
        // cached bitmap comes back unchanged, as the pack test shows with assertSame.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.use_colorful_iconback_key), false).commit();
        AppSettings.getInstance().modified = true;
        cache.clear();
        // The hue selector picks the blue back for a blue icon.
        int blueBack = bitmap(context.getResources().getDrawable(R.drawable.iconback_blue)).getPixel(size / 5, size / 2);
        assertEquals(blueBack, cache.getIcon(unknown).getPixel(size / 5, size / 2));

        ShortcutInfo drawer = new ShortcutInfo();
        // An action intent aimed at the GEL class with ACTION set to DRAWER is what selects the
        // all-apps button icon here.
        drawer.intent = new Intent("com.brivitra.launcher.mi.ACTION").setClassName(context, GEL.class.getName()).putExtra("ACTION", "DRAWER");
        assertTrue(cache.getShortcutIcon(drawer).sameAs(bitmap(context.getResources().getDrawable(R.drawable.all_apps_button_icon))));
    }

    @Test
    public void shaderExecStepsWriteMultiplyAndAddAndSkipABadOne() throws Exception {
        // Only OB's first step uses an op other than W, M or A; per the assertion it writes
        // nothing, so BB (starting at zero) takes IB, and OB then adds BB, giving 30.
        FilterState shader = FilterProcessor.parseFilters(parser("<shader>"
                + "<exec target=\"OA\" op=\"W\" source=\"IA\"/>"
                + "<exec target=\"OR\" op=\"W\" source=\"IR\"/><exec target=\"OR\" op=\"M\" source=\"0.5\"/>"
                + "<exec target=\"OG\" op=\"W\" source=\"10\"/><exec target=\"OG\" op=\"A\" source=\"IG\"/>"
                + "<exec target=\"OB\" op=\"X\" source=\"IB\"/><exec target=\"BB\" op=\"A\" source=\"IB\"/>"
                + "<exec target=\"OB\" op=\"A\" source=\"BB\"/></shader>"));
        // Running the same FilterState twice checks that BB starts again at zero on every
        // applyFilters call; if it kept 30 from the first icon, blue would be 60 the second time.
        for (int i = 0; i < 2; i++) {
            Bitmap in = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
            in.eraseColor(0xFFC8141E);
            // Red 200 halved, green 10 + 20, blue 30 added to a zero buffer and output (its write
            // step has no valid op), for each icon in turn.
            assertEquals(0xFF641E1E, FilterProcessor.applyFilters(in, shader).getPixel(1, 1));
        }
    }

    @Test
    public void packAppfilterWinsAndOthersTakeItsLayersOnceTheCacheIsCleared() {
        Intent calculator = install("com.android.calculator2", "com.android.calculator2.Calculator", null);
        Intent other = install("com.example.full", "com.example.full.Main", new ColorDrawable(BLUE));
        // Cached under the built-in theme before the pack exists.
        Bitmap builtIn = cache.getIcon(calculator);

        install("com.example.pack", "com.example.pack.Main", null);
        Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Opaque black over the left half, from column 0 to size/2.
        fill(mask, 0, 0, size / 2, size, 0xFF000000);
        // Entries alternate between a "type/name" key and its value, which is XML text or a
        // Drawable; PackResources resolves ids from this order.
        ShadowPackageManager.resources.put("com.example.pack", new PackResources(context.getResources(), new Object[] {
                "xml/appfilter", "<resources><iconback img1=\"back\"/><iconmask img1=\"mask\"/><scale factor=\"0.5\"/>"
                        + "<item component=\"ComponentInfo{com.android.calculator2/com.android.calculator2.Calculator}\" drawable=\"calc\"/></resources>",
                // Swaps red and blue.
                "xml/shader", "<shader><exec target=\"OA\" op=\"W\" source=\"IA\"/><exec target=\"OR\" op=\"W\" source=\"IB\"/>"
                        + "<exec target=\"OG\" op=\"W\" source=\"IG\"/><exec target=\"OB\" op=\"W\" source=\"IR\"/></shader>",
                "drawable/calc", new ColorDrawable(0xFFFF0000),
                "drawable/back", new ColorDrawable(GREEN),
                "drawable/mask", new BitmapDrawable(context.getResources(), mask)}));
        LauncherSettings settings = AppSettings.getInstance().getLauncherSettings();
        settings.setIconPackPackage("com.example.pack");
        settings.setIconPackType("adw_icons");
        // Changing settings alone leaves the cached bitmap in place: the very same object comes
        // back.
        assertSame(builtIn, cache.getIcon(calculator));

        cache.clear();
        // The mapped drawable is used as it is, unshaded.
        assertEquals(0xFFFF0000, cache.getIcon(calculator).getPixel(size / 2, size / 2));
        // Solid blue 0xC8 scaled by 0.5 covers size/4 to 3*size/4, so 7/8 lies outside it and 3/8
        // lies under the mask, both on the green back, while at 5/8 the shader swaps blue into
        // red, giving 0xFFC80000.
        Bitmap icon = cache.getIcon(other);
        // The back shows round the icon scaled to half size.
        assertEquals(GREEN, icon.getPixel(size * 7 / 8, size / 2));
        // The mask cuts the left half of the half-size icon away; the right half is shaded.
        assertEquals(GREEN, icon.getPixel(size * 3 / 8, size / 2));
        assertEquals(0xFFC80000, icon.getPixel(size * 5 / 8, size / 2));
    }

    private Intent install(String pkg, String activity, Drawable icon) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.addActivityIfNotPresent(new ComponentName(pkg, activity));
        if (icon != null) {
            // Only a given icon is set, so packages installed with null keep whatever icon the
            // shadow package manager supplies.
            pm.setUnbadgedApplicationIcon(pkg, icon);
        }
        // An explicit intent by package and class, the form getIcon is given throughout.
        return new Intent().setClassName(pkg, activity);
    }

    private Bitmap bitmap(Drawable drawable) {
        return LauncherConfig.toBitmap(drawable, context);
    }

    private static void fill(Bitmap bitmap, int left, int top, int right, int bottom, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(bitmap).drawRect(left, top, right, bottom, paint);
    }

    /** A compiled-XML parser over text, as Resources.getXml gives. */
    static XmlResourceParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        AttributeSet attributes = Xml.asAttributeSet(parser);
        // Methods declared on AttributeSet go to the attribute view of the same pull parser, close
        // becomes a no-op, and every other method is invoked on the pull parser.
        return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) -> method.getName().equals("close") ? null
                        : method.invoke(method.getDeclaringClass() == AttributeSet.class ? attributes : parser, args));
    }

    /** An icon pack's resources by name (Robolectric gives other packages empty ones). */
    private static final class PackResources extends Resources {
        /**
         * Even slots hold keys and the slot after each key holds its value.
         */
        private final List<Object> entries = new ArrayList<Object>();

        PackResources(Resources base, Object[] entries) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
            this.entries.addAll(Arrays.asList(entries));
        }

        @Override
        public int getIdentifier(String name, String type, String pkg) {
            int index = entries.indexOf(type + "/" + name);
            // The id is the key's index plus one above the base, so it points at the value slot,
            // and 0 means not found as in Resources; for example "xml/appfilter" sits at 0, giving
            // base + 1, and getXml reads slot 1, its text.
            return index < 0 ? 0 : 0x7f7f0000 + index + 1;
        }

        @Override
        public XmlResourceParser getXml(int id) {
            try {
                // Each call parses the text anew, so every caller gets a parser at the start of
                // the document.
                return parser((String) entries.get(id - 0x7f7f0000));
            } catch (Exception e) {
                // Parse failures surface as NotFoundException, the exception type Resources uses
                // for a bad id.
                throw new NotFoundException(e.toString());
            }
        }

        @Override
        public Drawable getDrawable(int id) {
            return (Drawable) entries.get(id - 0x7f7f0000);
        }

        @Override
        public Drawable getDrawableForDensity(int id, int density) {
            // Density-specific lookups return the same Drawable entry, whatever density is asked
            // for.
            return getDrawable(id);
        }
    }
}
