/*
 * Lists activities declared with the MAIN action and an icon pack theme category, and narrows them
 * to icon packs through filterByArrays. It passes the two array names in the reverse order of the
 * other theme classes here. Instances pass null to loadLabel.
 */
package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public final class FedeThemes extends IconThemeBase {
    public FedeThemes(Context context, String packageName) {
        super(context, packageName);
    }

    @Override
    protected final void loadIcons() {
        super.loadLabel(null);
    }

    public static List queryFedeIconPacks(PackageManager packageManager) {
        return filterByArrays(packageManager, queryFedeThemes(packageManager), "theme_iconpack", "icon_pack");
    }

    public static List queryFedeThemes(PackageManager packageManager) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory("com.fede.launcher.THEME_ICONPACK");
        return packageManager.queryIntentActivities(intent, 0);
    }
}
