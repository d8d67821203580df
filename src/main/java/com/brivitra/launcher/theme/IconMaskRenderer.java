/*
 * Builds a replacement icon by filling a LauncherConfig.iconSize square with a vertical gradient
 * between two colors taken from the source icon's center column. It then keeps only the parts
 * covered by a mask resource, using a DST_IN blend. The mask is scaled to icon size at
 * construction, and buildIcon reloads it if the public maskBitmap has been set to null.
 */
package com.brivitra.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.launcher3.LauncherConfig;
import com.brivitra.launcher.folders.R;

public final class IconMaskRenderer {
    private Bitmap gradientBitmap;
    public Bitmap maskBitmap;
    private Paint maskPaint;
    private Context context;

    public IconMaskRenderer(Context context) {
        this.context = context;
        loadMask();
    }

    public final Drawable buildIcon(Bitmap bitmap) {
        // The bitmap behind the previous call's drawable is recycled here, so only the most recent
        // drawable from this renderer stays drawable.
        if (this.gradientBitmap != null) {
            this.gradientBitmap.recycle();
        }
        this.gradientBitmap = Bitmap.createBitmap(LauncherConfig.iconSize, LauncherConfig.iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.gradientBitmap);
        RectF rectF = new RectF(0.0f, 0.0f, LauncherConfig.iconSize, LauncherConfig.iconSize);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int topColor = findTopColor(bitmap);
        // The gradient runs from the top color at y 0 to the bottom color at y iconSize. The
        // bottom search skips pixels whose RGB equals the already brightened top color.
        paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, LauncherConfig.iconSize, new int[]{topColor, findBottomColor(bitmap, topColor)}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(rectF, paint);
        if (this.maskBitmap == null) {
            loadMask();
        }
        if (this.maskPaint == null) {
            this.maskPaint = new Paint();
            // DST_IN keeps the gradient's color and scales its alpha by the mask's alpha, so the
            // mask's transparent areas cut out the icon shape.
            this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.maskPaint);
        canvas.setBitmap(null);
        return new BitmapDrawable(this.gradientBitmap);
    }

    private void loadMask() {
        // The mask drawable is cast to BitmapDrawable, so the resource must be a bitmap. It is
        // scaled with filtering to the icon square.
        this.maskBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) this.context.getResources().getDrawable(R.drawable.icon_mask)).getBitmap(), LauncherConfig.iconSize, LauncherConfig.iconSize, true);
    }

    // Scans the vertical center line from the top for an opaque color that is neither black nor white,
    // falling back to any non-transparent one.
    private static int findTopColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The column is half the width, truncated, so width 48 scans x 24, reading one getPixel
        // per row.
        int centerX = (int) (width * 0.5d);
        boolean found = false;
        // If no pixel qualifies, white is brightened and stays white.
        int color = Color.WHITE;
        for (int y = 0; y < height; y++) {
            int pixel = bitmap.getPixel(centerX, y);
            if (Color.alpha(pixel) == 255 && !colorsEqual(pixel, Color.BLACK) && !colorsEqual(pixel, Color.WHITE)) {
                color = pixel;
                found = true;
                break;
            }
        }
        if (!found) {
            // The fallback pass accepts partly transparent pixels and returns the first match
            // brightened at once.
            for (int y = 0; y < height; y++) {
                int pixel = bitmap.getPixel(centerX, y);
                if (Color.alpha(pixel) != 0 && !colorsEqual(pixel, Color.BLACK) && !colorsEqual(pixel, Color.WHITE)) {
                    return brighten(pixel);
                }
            }
        }
        return brighten(color);
    }

    // Same as findTopColor, but scans from the bottom and also skips the given top color.
    private static int findBottomColor(Bitmap bitmap, int topColor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int centerX = (int) (width * 0.5d);
        boolean found = false;
        // When no pixel qualifies, the result is the top color, which is already brightened and
        // gets brightened a second time.
        int color = topColor;
        for (int y = height - 1; y >= 0; y--) {
            int pixel = bitmap.getPixel(centerX, y);
            if (Color.alpha(pixel) == 255 && !colorsEqual(pixel, Color.BLACK) && !colorsEqual(pixel, Color.WHITE) && !colorsEqual(pixel, topColor)) {
                color = pixel;
                found = true;
                break;
            }
        }
        if (!found) {
            for (int y = height - 1; y >= 0; y--) {
                int pixel = bitmap.getPixel(centerX, y);
                if (Color.alpha(pixel) != 0 && !colorsEqual(pixel, Color.BLACK) && !colorsEqual(pixel, Color.WHITE) && !colorsEqual(pixel, topColor)) {
                    return brighten(pixel);
                }
            }
        }
        return brighten(color);
    }

    /**
     * Alpha is ignored: two colors match when red, green and blue agree, so a fully transparent
     * black pixel equals Color.BLACK.
     */
    private static boolean colorsEqual(int first, int second) {
        return Color.red(first) == Color.red(second) && Color.blue(first) == Color.blue(second) && Color.green(first) == Color.green(second);
    }

    /**
     * Each channel is scaled by 1.2, capped at 255, and given full alpha; red 100, green 220, blue
     * 0 becomes 120, 255, 0.
     */
    private static int brighten(int color) {
        int red = (int) (Color.red(color) * 1.2d);
        int blue = (int) (Color.blue(color) * 1.2d);
        int green = (int) (Color.green(color) * 1.2d);
        if (red >= 255) {
            red = 255;
        }
        if (blue >= 255) {
            blue = 255;
        }
        if (green >= 255) {
            green = 255;
        }
        return (red << 16) | 0xFF000000 | (green << 8) | blue;
    }
}
