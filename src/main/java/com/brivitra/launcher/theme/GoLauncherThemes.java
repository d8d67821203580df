package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public final class GoLauncherThemes extends IconThemeBase {
    public GoLauncherThemes(Context context, String packageName) {
        super(context, packageName);
    }

    @Override
    protected final void loadIcons() {
        super.loadLabel("theme_title");
    }

    /**
     * Lists the activities that answer the theme action with the DEFAULT category. Unlike the
     * other theme sources, the result is not filtered.
     */
    public static List queryGoThemes(PackageManager packageManager) {
        Intent intent = new Intent("com.gau.go.launcherex.theme");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return packageManager.queryIntentActivities(intent, 0);
    }
}
