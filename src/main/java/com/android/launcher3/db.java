package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/** A shortcut on the home screen or in a folder. */
public class db extends bp {
    // A custom icon, or null for the target's icon.
    public Bitmap icon;
    public Intent.ShortcutIconResource iconResource;

    /** The shortcut's icon: its own, else the icon cache's for its intent. */
    public final Bitmap a(bi cache) {
        return this.icon != null ? this.icon : cache.getIcon(this.intent);
    }

    public final Intent.ShortcutIconResource b() {
        return this.iconResource;
    }

    /** The component string of the target, or the intent's URI when it names no component. */
    public final String d() {
        ComponentName component = this.intent == null ? null : this.intent.getComponent();
        if (component != null) {
            return component.flattenToString();
        }
        return this.intent == null ? "" : this.intent.toUri(0);
    }
}
