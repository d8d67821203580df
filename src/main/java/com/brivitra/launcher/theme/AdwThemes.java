package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public final class AdwThemes extends IconThemeBase {
    public AdwThemes(Context context, String str) {
        super(context, str);
    }

    @Override
    protected final void loadIcons() {
        super.loadLabel("theme_title");
    }

    /**
     * When z is false this returns every activity that answers the icon-picker action. When z is
     * true it returns theme activities filtered by the "icon_pack" and "theme_iconpack" arrays.
     */
    public static List queryThemes(PackageManager packageManager, boolean z) {
        List queryIntentActivities;
        // Both intents carry the DEFAULT category, so only activities that declare it will match.
        if (!z) {
            Intent intent = new Intent("org.adw.launcher.icons.ACTION_PICK_ICON");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        } else {
            Intent intent2 = new Intent("org.adw.launcher.THEMES");
            intent2.addCategory(Intent.CATEGORY_DEFAULT);
            queryIntentActivities = filterByArrays(packageManager, packageManager.queryIntentActivities(intent2, 0), "icon_pack", "theme_iconpack");
        }
        return queryIntentActivities;
    }
}
