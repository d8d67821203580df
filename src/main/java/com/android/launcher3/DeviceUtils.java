/*
 * Static helpers for platform queries: which activity answers the home intent, loading a bitmap
 * from a content Uri, SDK-level checks, and the choice lists for gesture actions. getActionEntries
 * and getActionValues walk the same two parallel arrays in the same way, so their outputs line up
 * index by index.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.brivitra.launcher.folders.R;

import java.io.InputStream;

public final class DeviceUtils {
    /**
     * ACTION_VALUES and ACTION_NAMES are parallel. Position i in one matches position i in the
     * other, and both builder methods depend on that.
     */
    private static final String[] ACTION_VALUES = {"NONE", "APP", "SHORTCUT", "EDIT_MODE", "GOOGLE_NOW", "DRAWER", "SETTINGS"};
    private static final int[] ACTION_NAMES = {R.string.action_none, R.string.action_app, R.string.action_shortcut,
            R.string.action_edit_mode, R.string.action_google_now, R.string.action_drawer, R.string.action_settings};

    public static Intent getHomeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    private static ResolveInfo resolveHome(Context context) {
        return context.getPackageManager().resolveActivity(getHomeIntent(), PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static boolean isDefaultLauncher(Context context) {
        ResolveInfo info = resolveHome(context);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /** The label of the default home app, or null when none is set. */
    public static String getDefaultLauncherName(Context context) {
        ResolveInfo info = resolveHome(context);
        // A package of "android" is the system's chooser, which is returned when no home app is
        // set as the default.
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        // try-with-resources closes the stream. A failure to open or read gives null, and so does
        // a stream that BitmapFactory can't decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean supportsIconFonts() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /** The gesture action names; for an item, OPEN stands at position 1. */
    public static CharSequence[] getActionEntries(Context context, boolean forItem) {
        // With forItem there is one extra slot, for OPEN. For example, 7 actions give 8 entries,
        // with OPEN at index 1 and APP moved to index 2.
        CharSequence[] names = new CharSequence[ACTION_NAMES.length + (forItem ? 1 : 0)];
        int j = 0;
        for (int i = 0; i < ACTION_NAMES.length; i++) {
            // OPEN is written just before the entry for i == 1, so from then on j runs one ahead
            // of i.
            if (forItem && i == 1) {
                names[j++] = context.getString(R.string.action_open);
            }
            names[j++] = context.getString(ACTION_NAMES[i]);
        }
        return names;
    }

    public static CharSequence[] getActionValues(boolean forItem) {
        // This mirrors getActionEntries, so values[k] is the stored key for the label at names[k].
        CharSequence[] values = new CharSequence[ACTION_VALUES.length + (forItem ? 1 : 0)];
        int j = 0;
        for (int i = 0; i < ACTION_VALUES.length; i++) {
            if (forItem && i == 1) {
                values[j++] = "OPEN";
            }
            values[j++] = ACTION_VALUES[i];
        }
        return values;
    }
}
