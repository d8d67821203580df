package com.android.launcher3;

import java.util.ArrayList;

/** The apps of the drawer. */
public final class AllAppsList {
    public ArrayList data = new ArrayList();
}
