package com.android.launcher3;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** A folder on the home screen. */
public class FolderInfo extends ItemInfo {
    public ArrayList contents = new ArrayList();
    // A custom icon, or null.
    public Bitmap icon;

    public final void add(ShortcutInfo item) {
        this.contents.add(item);
    }

    public final void remove(ShortcutInfo item) {
        this.contents.remove(item);
    }

    public final Bitmap getIcon() {
        return this.icon;
    }
}
