/*
 * Fits any drawable into a box of fixed width and height. An icon larger than the box is shrunk,
 * keeping its aspect ratio, and centred on a new bitmap the size of the box. An icon smaller on
 * both sides is centred on such a bitmap without scaling. All other icons are returned as they
 * are. One Canvas and one Rect are reused by every call, and the drawable's own bounds are saved
 * and restored around each draw.
 */
package com.brivitra.launcher.folders;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;

/**
 * Utility class used for scaling icons to the proper size.
 */
final class IconScaler {

	private final Rect bounds;
	private final Canvas canvas;
	private final DisplayMetrics metrics;
	private final int height;
	private final int width;

	public IconScaler(int width, int height, DisplayMetrics metrics) {
		bounds = new Rect();
		canvas = new Canvas();
		canvas.setDrawFilter(new android.graphics.PaintFlagsDrawFilter(
				android.graphics.Paint.DITHER_FLAG,
				android.graphics.Paint.FILTER_BITMAP_FLAG));
		this.metrics = metrics;
		this.width = width;
		this.height = height;
	}

	/**
	 * Not thread-safe: all calls share one canvas.
	 * 
	 * Never returns null.
	 */
	public final Drawable scaleDrawable(Drawable drawable) {
		int width = this.width;
		int height = this.height;

		if (drawable == null) {
			drawable = new EmptyDrawable(width, height);
		} else {
			try {
				if (drawable instanceof PaintDrawable) {
					PaintDrawable paintDrawable = (PaintDrawable) drawable;
					paintDrawable.setIntrinsicWidth(width);
					paintDrawable.setIntrinsicHeight(height);
				} else if (drawable instanceof BitmapDrawable) {
					BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

					// A bitmap with density 0 carries no density, so it is given the screen's
					// density before its intrinsic size is read.
					if (bitmapDrawable.getBitmap().getDensity() == 0) {
						bitmapDrawable.setTargetDensity(metrics);
					}
				}

				final int iconWidth = drawable.getIntrinsicWidth();
				final int iconHeight = drawable.getIntrinsicHeight();

				// A drawable with no positive size, such as a plain color, can't be fitted and is
				// returned as it is.
				if (!(iconWidth > 0 && iconHeight > 0)) {
					return drawable;
				}

				// Example with a 48 by 48 box and a 96 by 64 icon: the ratio is 1.5, height
				// becomes 32, and the icon is drawn at 48 by 32 from (0, 8). A square icon larger
				// than the box is drawn at 48 by 48.
				if (width < iconWidth || height < iconHeight) {
					// Shrink the icon to fit, keeping its aspect ratio
					final float ratio = (float) iconWidth / iconHeight;

					if (ratio > (float) width / height) {
						height = (int) (width / ratio);
					} else if (ratio < (float) width / height) {
						width = (int) (height * ratio);
					}

					final Bitmap.Config c;
					// An opaque icon that fills the box can use the smaller 565 format; any other
					// icon needs the alpha channel, also for the margins left around it.
					if (drawable.getOpacity() != android.graphics.PixelFormat.OPAQUE || width != this.width || height != this.height) {
						c = Bitmap.Config.ARGB_8888;
					} else {
						c = Bitmap.Config.RGB_565;
					}

					final Bitmap bitmap = Bitmap.createBitmap(this.width,
							this.height, c);
					final Canvas canvas = this.canvas;
					final Rect bound = this.bounds;
					canvas.setBitmap(bitmap);
					bound.set(drawable.getBounds());
					int x = (this.width - width) / 2;
					int y = (this.height - height) / 2;
					drawable.setBounds(x, y, x + width, y + height);
					drawable.draw(canvas);
					drawable.setBounds(bound);
					BitmapDrawable d = new BitmapDrawable(bitmap);
					d.setTargetDensity(metrics);
					// Detaching the bitmap keeps the shared canvas from holding on to it between
					// calls.
					canvas.setBitmap(null);
					return d;
				} else if (iconWidth < width && iconHeight < height) {
					// Center the smaller icon on a full-size bitmap
					final Bitmap bitmap = Bitmap.createBitmap(this.width,
							this.height, Bitmap.Config.ARGB_8888);
					final Canvas canvas = this.canvas;
					final Rect bound = this.bounds;
					canvas.setBitmap(bitmap);
					bound.set(drawable.getBounds());
					int x = (width - iconWidth) / 2;
					int y = (height - iconHeight) / 2;
					drawable.setBounds(x, y, iconWidth + x, iconHeight + y);
					drawable.draw(canvas);
					drawable.setBounds(bound);
					BitmapDrawable d = new BitmapDrawable(bitmap);
					d.setTargetDensity(metrics);
					canvas.setBitmap(null);
					return d;
				} else {
					// Reached when the icon fits with at least one side equal to the box, such as
					// a 48 by 30 icon in a 48 by 48 box.
					return drawable;
				}
			} catch (Throwable t) {
				// Any error here, including running out of memory, gives a blank drawable of the
				// current target size, which may be the shrunk size.
				drawable = new EmptyDrawable(width, height);
			}
		}

		return drawable;
	}
}
