package com.android.launcher3;

import android.content.Intent;

/** An item on the home screen. */
public class bp {
    public CharSequence title;
    public Intent intent;
    // Database id.
    public long g = -1;
    // Container: -100 for the desktop, else the id of a folder.
    public long h = -100;
    // Screen.
    public long i = 0;
    // Cell.
    public int k;
    public int l;
    // Span.
    public int m = 1;
    public int n = 1;
}
