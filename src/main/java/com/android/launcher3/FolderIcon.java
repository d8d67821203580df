/*
 * The home-screen view of a folder, bound to its FolderInfo. getIconBitmap returns the folder's
 * custom icon when one is set. Otherwise it draws a translucent grey disc and places up to four
 * member icons on it in a 2×2 grid. The size comes from the icon-size setting in AppSettings.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

/** A folder's icon view on the home screen. */
public final class FolderIcon extends TextView {
    public final FolderInfo folder;

    public FolderIcon(Context context, FolderInfo folder) {
        super(context);
        this.folder = folder;
    }

    /** The icon size in pixels. */
    public static int getIconSize() {
        return AppSettings.getInstance().getIconSize();
    }

    /** The folder's icon: its custom icon, else a disc showing its first apps. */
    public final Bitmap getIconBitmap() {
        if (this.folder.icon != null) {
            return this.folder.icon;
        }
        int size = getIconSize();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(160, 80, 80, 80));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        IconCache cache = AppSettings.getInstance().getIconCache();
        // The 2×2 grid holds at most four icons. An empty folder gives just the bare disc.
        int shown = Math.min(4, this.folder.contents.size());
        int cell = size / 2;
        for (int i = 0; i < shown; i++) {
            // Each item in contents is cast to ShortcutInfo. An icon that resolves to null leaves
            // its cell empty.
            Bitmap icon = ((ShortcutInfo) this.folder.contents.get(i)).getIcon(cache);
            if (icon != null) {
                // Example: size 96 gives a cell of 48. Item 3 sits at (48,48), is scaled to 36 px,
                // and is shifted 6 px so it is centred in its cell.
                int x = (i % 2) * cell;
                int y = (i / 2) * cell;
                canvas.drawBitmap(Bitmap.createScaledBitmap(icon, cell * 3 / 4, cell * 3 / 4, true), x + cell / 8f, y + cell / 8f, null);
            }
        }
        return bitmap;
    }
}
