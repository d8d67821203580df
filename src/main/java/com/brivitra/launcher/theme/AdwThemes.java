package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public final class AdwThemes extends IconThemeBase {
    public AdwThemes(Context context, String packageName) {
        super(context, packageName);
    }

    @Override
    protected final void loadIcons() {
        super.loadLabel("theme_title");
    }

    /**
     * When iconPacksOnly is false this returns every activity that answers the icon-picker action.
     * When it is true it returns theme activities filtered by the "icon_pack" and "theme_iconpack"
     * arrays.
     */
    public static List queryThemes(PackageManager packageManager, boolean iconPacksOnly) {
        List themes;
        // Both intents carry the DEFAULT category, so only activities that declare it will match.
        if (!iconPacksOnly) {
            Intent intent = new Intent("org.adw.launcher.icons.ACTION_PICK_ICON");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            themes = packageManager.queryIntentActivities(intent, 0);
        } else {
            Intent intent = new Intent("org.adw.launcher.THEMES");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            themes = filterByArrays(packageManager, packageManager.queryIntentActivities(intent, 0), "icon_pack", "theme_iconpack");
        }
        return themes;
    }
}
