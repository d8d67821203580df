/*
 * Finds installed themes in one theme format. queryThemeActivities lists activities with the MAIN
 * action and a theme category, and queryIconPacks narrows that list through filterByArrays with
 * two array names. Instances pass "theme_title" to loadLabel.
 */
package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public final class AnddoesThemes extends IconThemeBase {
    public AnddoesThemes(Context context, String packageName) {
        super(context, packageName);
    }

    @Override
    protected final void loadIcons() {
        super.loadLabel("theme_title");
    }

    public static List queryIconPacks(PackageManager packageManager) {
        return filterByArrays(packageManager, queryThemeActivities(packageManager), "icon_pack", "theme_iconpack");
    }

    public static List queryThemeActivities(PackageManager packageManager) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory("com.anddoes.launcher.THEME");
        return packageManager.queryIntentActivities(intent, 0);
    }
}
