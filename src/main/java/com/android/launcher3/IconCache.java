package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.brivitra.launcher.theme.HueBackgroundSelector;
import com.brivitra.launcher.theme.IconManager;
import com.brivitra.launcher.theme.IconMaskRenderer;

import java.util.HashMap;

/** The icon cache: app icons themed by the icon pack the settings name, cached per component. */
public final class IconCache {
    private final Context context;
    private final AppSettings settings;
    private final HashMap<ComponentName, Bitmap> cache = new HashMap<ComponentName, Bitmap>();
    // The theme engine of the selected pack and the built-in theme's backs, made anew after clear().
    private IconManager manager;
    private IconMaskRenderer maskRenderer;
    private HueBackgroundSelector hueSelector;

    IconCache(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public final synchronized Bitmap getIcon(Intent intent) {
        if (intent == null) {
            return null;
        }
        PackageManager pm = this.context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        ComponentName component = intent.getComponent();
        if (component == null && info != null && info.activityInfo != null) {
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Bitmap icon = component == null ? null : this.cache.get(component);
        if (icon == null) {
            icon = info != null ? themedIcon(info, pm) : LauncherConfig.toBitmap(pm.getDefaultActivityIcon(), this.context);
            if (component != null) {
                this.cache.put(component, icon);
            }
        }
        return icon;
    }

    /** The pack's own drawable as it is, else the app's icon composed on the pack's layers. */
    private Bitmap themedIcon(ResolveInfo info, PackageManager pm) {
        IconManager manager = manager();
        Drawable drawable = manager.getIcon(info, this.context.getResources().getDisplayMetrics().densityDpi);
        if (drawable != null) {
            return LauncherConfig.toBitmap(drawable, this.context);
        }
        int size = this.settings.getIconSize();
        Bitmap app = LauncherConfig.toBitmap(info.loadIcon(pm), this.context);
        manager.refreshTheme();
        Drawable back = manager.getIconBack();
        if (back == null && manager.isDefaultTheme()) {
            if (this.settings.getSnapshot().colorfulIconBack) {
                if (this.maskRenderer == null) {
                    this.maskRenderer = new IconMaskRenderer(this.context);
                }
                back = this.maskRenderer.buildIcon(app);
            } else {
                if (this.hueSelector == null) {
                    this.hueSelector = new HueBackgroundSelector(this.context);
                }
                back = this.hueSelector.pickBackground(app);
            }
        }
        // The app icon scaled, then cut by the mask: the built-in icon_mask keeps what it covers
        // (as IconMaskRenderer uses it), a pack's iconmask cuts away what it covers.
        Bitmap layer = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        float inset = size * (1.0F - manager.getScale()) / 2;
        canvas.drawBitmap(app, null, new RectF(inset, inset, size - inset, size - inset), paint);
        Bitmap mask = manager.getIconBitmap(size);
        if (mask != null) {
            paint.setXfermode(new PorterDuffXfermode(manager.isDefaultTheme() ? PorterDuff.Mode.DST_IN : PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(mask, 0, 0, paint);
        }
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(icon);
        draw(canvas, back, size);
        canvas.drawBitmap(layer, 0, 0, null);
        draw(canvas, manager.getIconUpon(), size);
        manager.initShader();
        return manager.applyShader(icon);
    }

    private static void draw(Canvas canvas, Drawable drawable, int size) {
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
        }
    }

    private IconManager manager() {
        if (this.manager == null) {
            this.manager = new IconManager(this.context, this.settings);
        }
        return this.manager;
    }

    /** A home shortcut's icon: the pack's all-apps icon for the drawer shortcut, else its own. */
    public final synchronized Bitmap getShortcutIcon(ShortcutInfo item) {
        Drawable icon = manager().getAllAppsIcon(item);
        return icon != null ? LauncherConfig.toBitmap(icon, this.context) : item.getIcon(this);
    }

    /** Gives a label the icon font of the settings. */
    public final synchronized void applyTypeface(TextView label) {
        manager().applyTypeface(label);
    }

    /** Forgets every icon and the pack, so that the next icons come from the pack now chosen. */
    public final synchronized void clear() {
        this.cache.clear();
        this.manager = null;
        this.maskRenderer = null;
        this.hueSelector = null;
    }
}
