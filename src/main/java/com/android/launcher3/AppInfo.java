/*
 * Describes one launchable app. The constructor builds a launcher intent aimed at the given
 * component. getComponentString turns the component into the string key that the drawer code
 * matches against. makeShortcut copies the title and intent into a new ShortcutInfo.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/** An app of the all-apps list. */
public class AppInfo extends ItemInfo {
    public Bitmap iconBitmap;
    public ComponentName componentName;

    public AppInfo(ComponentName componentName, CharSequence title, Bitmap icon) {
        this.componentName = componentName;
        this.title = title;
        this.iconBitmap = icon;
        // NEW_TASK lets the intent start from outside an activity task. RESET_TASK_IF_NEEDED
        // brings an existing task back to its root when it is relaunched.
        this.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public final String getComponentString() {
        // GEL checks this string against the hidden-apps set and the drawer folders' item sets.
        return this.componentName.flattenToString();
    }

    /** A new shortcut to this app. */
    public final ShortcutInfo makeShortcut() {
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.title = this.title;
        // The intent is copied, so changing the shortcut's intent later leaves this app's intent
        // as it was.
        shortcut.intent = new Intent(this.intent);
        return shortcut;
    }
}
