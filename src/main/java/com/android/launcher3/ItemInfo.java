package com.android.launcher3;

import android.content.Intent;

/** An item on the home screen. */
public class ItemInfo {
    public CharSequence title;
    public Intent intent;
    // Database id.
    public long id = -1;
    // Container: -100 for the desktop, else the id of a folder.
    public long container = -100;
    // Screen.
    public long screen = 0;
    // Cell.
    public int cellX;
    public int cellY;
    // Span.
    public int spanX = 1;
    public int spanY = 1;
}
