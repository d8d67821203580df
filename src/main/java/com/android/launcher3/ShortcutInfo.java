package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

/** A shortcut on the home screen or in a folder. */
public class ShortcutInfo extends ItemInfo {
    // A custom icon, or null for the target's icon.
    public Bitmap icon;
    public Intent.ShortcutIconResource iconResource;

    /** The shortcut's icon: its own, else its icon resource's, else the icon cache's for its intent. */
    public final Bitmap getIcon(IconCache cache) {
        if (this.icon != null) {
            return this.icon;
        }
        if (this.iconResource != null) {
            Context context = AppSettings.getInstance().getContext();
            try {
                Resources res = context.getPackageManager().getResourcesForApplication(this.iconResource.packageName);
                int id = res.getIdentifier(this.iconResource.resourceName, null, null);
                if (id != 0) {
                    return LauncherConfig.toBitmap(res.getDrawable(id), context);
                }
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            }
        }
        return cache.getIcon(this.intent);
    }

    public final Intent.ShortcutIconResource getIconResource() {
        return this.iconResource;
    }

    /** The component string of the target, or the intent's URI when it names no component. */
    public final String getComponentString() {
        ComponentName component = this.intent == null ? null : this.intent.getComponent();
        if (component != null) {
            return component.flattenToString();
        }
        return this.intent == null ? "" : this.intent.toUri(0);
    }
}
