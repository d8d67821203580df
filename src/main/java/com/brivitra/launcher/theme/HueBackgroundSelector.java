/*
 * Chooses one of three icon background drawables from the hue of an icon's average color. The
 * constructor loads the white, blue and gray backgrounds from resources. pickBackground averages
 * every pixel whose RGB is not zero, turns that average into a hue in degrees, and returns the
 * background whose open hue range holds it, or the first background when no range matches.
 */
package com.brivitra.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.brivitra.launcher.folders.R;

public final class HueBackgroundSelector {
    private Drawable[] backgrounds = new Drawable[3];
    private Context context;

    public HueBackgroundSelector(Context context) {
        this.context = context;
        this.backgrounds[0] = context.getResources().getDrawable(R.drawable.iconback_white);
        this.backgrounds[1] = context.getResources().getDrawable(R.drawable.iconback_blue);
        this.backgrounds[2] = context.getResources().getDrawable(R.drawable.iconback_gray);
    }

    // Picks a background by the hue of the icon's average non-black color.
    public final Drawable pickBackground(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] sums = new int[3];
        int[] rgb = new int[3];
        int count = 0;
        for (int i = width * height - 1; i >= 0; i--) {
            int color = pixels[i] & 0xffffff;
            // Alpha is masked off, so a transparent pixel with color bits still counts and only
            // RGB 0 is skipped. When nothing counts, the sums stay zero and the hue ends up 0.
            if (color > 0) {
                sums[0] += (0xff0000 & color) >> 16;
                sums[1] += (0xff00 & color) >> 8;
                sums[2] += color & 0xff;
                count++;
            }
        }
        if (count > 0) {
            sums[0] = sums[0] / count;
            sums[1] = sums[1] / count;
            sums[2] = sums[2] / count;
        }
        // Packs the three averages into 0xRRGGBB and unpacks them again below, so rgb holds the
        // same averages.
        int average = ((sums[0] << 8) + sums[1] << 8) + sums[2];
        int[][] hueRanges = {new int[]{0, 180}, new int[]{181, 270}, new int[]{271, 360}};
        rgb[0] = (0xff0000 & average) >> 16;
        rgb[1] = (0xff00 & average) >> 8;
        rgb[2] = average & 0xff;
        int min = Math.min(rgb[0], Math.min(rgb[1], rgb[2]));
        int max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
        int delta = max - min;
        float hue;
        if (delta == 0) {
            hue = 0.0f;
        } else {
            int minIndex = 0;
            while (minIndex < 2 && min != rgb[minIndex]) {
                minIndex++;
            }
            // For RGB (200, 100, 50), blue is the minimum, so base is 0, partial is 50 * 60 / 150
            // = 20, and the red term adds 0, giving a hue of 20.
            float base = (minIndex + 1) % 3 * 120;
            float partial = (rgb[(minIndex + 2) % 3] - min) * 60.0f / delta + base;
            minIndex++;
            hue = (max - rgb[minIndex % 3]) * 60.0f / delta + partial;
        }
        // Every range is open at both ends, so hues of exactly 0, 180, 181, 270, 271 or 360, and
        // any hue between the ranges, match nothing. For those, index wraps to 0 and the white
        // background is returned.
        int index = 0;
        while (true) {
            if (index >= hueRanges.length) {
                index = 0;
            } else if (!(hue > hueRanges[index][0]) || !(hue < hueRanges[index][1])) {
                index++;
                continue;
            }
            return this.backgrounds[index];
        }
    }
}
