/*
 * Chooses launcher icons, icon decorations, the label font and a bitmap filter from the icon pack
 * named in the settings. The constructor reads the pack type and package and builds an IconTheme
 * for that pack. getIcon tries the pack's component map first, then a drawable named after the
 * activity, and for the built-in theme only a bundled icon. The back, mask and upon getters share
 * the theme's random index, which refreshTheme rerolls. initShader must succeed before applyShader
 * changes any bitmap.
 */
package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.launcher3.AppSettings;
import com.android.launcher3.DeviceUtils;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.LauncherConfig;
import com.brivitra.launcher.folders.LauncherActions;
import com.brivitra.launcher.folders.R;

public final class IconManager {
    public String iconStyle;
    public String iconPackage;
    private Context context;
    private IconTheme iconTheme = null;
    private boolean useThemeIcons = false;
    private AppSettings settings = null;
    private Resources resources = null;
    private FilterState shader = null;
    private boolean shaderLoaded = false;
    private Typeface typeface = null;
    private IconResolver matcher = null;
    private Bitmap cachedBitmap = null;

    public IconManager(Context context, AppSettings appSettings) {
        this.context = context;
        this.resources = context.getResources();
        this.settings = appSettings;
        this.iconStyle = settings.getLauncherSettings().getIconPackType();
        this.iconPackage = settings.getLauncherSettings().getIconPackPackage();
        if (!TextUtils.isEmpty(this.iconPackage)) {
            this.iconTheme = new IconTheme(context, this.iconPackage);
            /**
             * Use the pack's appfilter component mapping for these icon styles,
             * or for the built-in default theme.
             */
            if ("apex_icons".equals(this.iconStyle) || "adw_icons".equals(
                    this.iconStyle) || "go_icons".equals(this.iconStyle) || "default".equals(this.iconStyle) && "com.brivitra.launcher.mi".equals(
                    this.iconPackage)) {
                // Because && binds tighter than ||, the apex, adw and go styles qualify with any
                // package, while default qualifies only with the built-in package.
                this.useThemeIcons = true;
            }
        }

        boolean supportRoboto = DeviceUtils.supportsIconFonts();

        try {
            if (supportRoboto) {
                // Values 1, 2 and 3 pick the light, condensed and thin families, and thin is used
                // only on Lollipop or later. Any other value, or a device without icon font
                // support, leaves typeface null, so applyTypeface does nothing.
                if (1 == appSettings.getSnapshot().iconFont) {
                    this.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
                } else if (2 == appSettings.getSnapshot().iconFont) {
                    this.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                } else if (3 == appSettings.getSnapshot().iconFont && DeviceUtils.isLollipopOrLater()) {
                    this.typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
                }
            }
        } catch (Exception e) {
        }

    }

    public final void applyTypeface(TextView view) {
        if (this.typeface != null && view != null) {
            view.setTypeface(this.typeface);
        }

    }

    public final Drawable getIcon(ResolveInfo activityInfo, int density) {
        Drawable icon = null;
        if (this.iconTheme != null) {
            if (this.useThemeIcons) {
                icon = this.iconTheme.getComponentDrawable(activityInfo,
                        density);
            }
            if (icon == null) {
                icon = this.iconTheme.getActivityDrawable(activityInfo,
                        density);
            }
            if (icon == null && this.isDefaultTheme()) {
                // The bundled resolver is created on first use and returns -1 when it has no icon
                // for the activity.
                if (this.matcher == null) {
                    this.matcher = new IconResolver();
                }

                int id = this.matcher.resolveIcon(activityInfo);
                if (id != -1) {
                    icon = this.resources.getDrawable(id);
                }
            }
        }
        return icon;
    }

    /**
     * True when the built-in default theme is selected.
     */
    public final boolean isDefaultTheme() {
        return "default".equals(this.iconStyle) && "com.brivitra.launcher.mi".equals(this.iconPackage);
    }

    public final void refreshTheme() {
        if (this.iconTheme != null) {
            // Does nothing until the theme has counted its decoration images, which happens on the
            // first component lookup.
            this.iconTheme.rollRandomIndex();
        }

    }

    public final Drawable getIconBack() {
        return this.iconTheme != null ? this.iconTheme.getRandomIconBack() : null;
    }

    public final Bitmap getIconBitmap(int pixel) {
        /**
         * Returns the pack's icon mask as a bitmap of the given size; the first result is cached.
         */
        if (this.cachedBitmap != null) {
            // Later calls get this bitmap whatever size they ask for; after a first call with 48,
            // a call with 96 still returns the 48-pixel mask.
            return this.cachedBitmap;
        } else {
            if (this.iconTheme != null) {
                Drawable d = this.iconTheme.getRandomIconMask();
                if (d != null) {
                    this.cachedBitmap = LauncherConfig.toBitmap(d, this.context);
                    if (this.cachedBitmap.getHeight() != pixel || this.cachedBitmap.getWidth() != pixel) {
                        this.cachedBitmap = Bitmap.createScaledBitmap(this.cachedBitmap, pixel, pixel, true);
                    }

                    return this.cachedBitmap;
                }
            }

            return null;
        }
    }

    public final Drawable getIconUpon() {
        return this.iconTheme != null ? this.iconTheme.getRandomIconUpon() : null;
    }

    public final float getScale() {
        return this.iconTheme != null ? this.iconTheme.getScale() : 1.0F;
    }

    public final boolean initShader() {
        if (this.shader == null) {
            if (this.iconTheme != null && !this.shaderLoaded) {
                // Set before the lookup, so a pack without a shader resource is checked only once
                // and later calls return false at once.
                this.shaderLoaded = true;
                int id = this.iconTheme.getResourceId("shader", "xml");
                if (id != 0) {
                    XmlResourceParser parser = this.iconTheme.getResources().getXml(id);
                    this.shader = FilterProcessor.parseFilters(parser);
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final Bitmap applyShader(Bitmap bitmap) {
        // Without a loaded shader the same bitmap passed in is returned.
        return this.shader != null ? FilterProcessor.applyFilters(bitmap, this.shader) : bitmap;
    }

    public final Drawable getAllAppsIcon(ShortcutInfo launcherItem) {
        Drawable icon = null;
        // Only items whose intent opens the app drawer get an icon; every other item gets null.
        if (LauncherActions.isDrawerIntent(launcherItem.intent)) {
            if (this.iconTheme != null) {
                // A pack drawable with this name takes precedence over the launcher's own
                // drawable.
                icon = this.iconTheme.getDrawable("all_apps_button_icon");
            }

            if (icon == null) {
                icon = this.resources.getDrawable(R.drawable.all_apps_button_icon);
            }

            if (icon != null) {
                LauncherConfig.prepareDrawable(icon);
            }
        }

        return icon;
    }
}
