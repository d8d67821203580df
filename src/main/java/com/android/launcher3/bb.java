package com.android.launcher3;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** A folder on the home screen. */
public class bb extends bp {
    public ArrayList b = new ArrayList();
    // A custom icon, or null.
    public Bitmap icon;

    public final void a(db item) {
        this.b.add(item);
    }

    public final void b(db item) {
        this.b.remove(item);
    }

    public final Bitmap b() {
        return this.icon;
    }
}
