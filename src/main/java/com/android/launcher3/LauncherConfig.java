package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Icon drawing at the launcher's icon size. */
public final class LauncherConfig {
    // The icon size in pixels.
    public static int iconSize = 48;

    private static void update(Context context) {
        AppSettings settings = AppSettings.getInstance();
        if (settings != null) {
            iconSize = settings.getIconSize();
        } else if (context != null) {
            iconSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        }
    }

    /** Draws the drawable into a square bitmap of the icon size. */
    public static Bitmap toBitmap(Drawable drawable, Context context) {
        update(context);
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    /** Fits a bitmap to the icon size. */
    public static Bitmap toBitmap(Bitmap bitmap, Context context) {
        return toBitmap(new BitmapDrawable(context.getResources(), bitmap), context);
    }

    /** Gives the drawable the icon size as its bounds, with filtering for bitmaps. */
    public static void prepareDrawable(Drawable drawable) {
        update(null);
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setFilterBitmap(true);
        }
        drawable.setBounds(0, 0, iconSize, iconSize);
    }
}
