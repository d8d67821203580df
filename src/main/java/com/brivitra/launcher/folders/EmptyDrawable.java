/*
 * A Drawable that reports a fixed size as both its intrinsic and its minimum size but paints
 * nothing and ignores alpha and color filters, so it holds layout space. IconScaler returns one
 * for null icons and for icons that fail to scale.
 */
package com.brivitra.launcher.folders;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Blank drawable of a fixed size, used in place of a missing icon.
 */
final class EmptyDrawable extends Drawable {

	private final int height;
	private final int width;

	EmptyDrawable(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public final int getIntrinsicWidth() {
		return width;
	}

	@Override
	public final int getIntrinsicHeight() {
		return height;
	}

	@Override
	public final int getMinimumWidth() {
		return width;
	}

	@Override
	public final int getMinimumHeight() {
		return height;
	}

	@Override
	public final void draw(android.graphics.Canvas canvas) {
		// no-op
	}

	@Override
	public final void setAlpha(int alpha) {
		// no-op
	}

	@Override
	public final void setColorFilter(android.graphics.ColorFilter colorFilter) {
		// no-op
	}

	@Override
	public final int getOpacity() {
		// Reported as translucent because nothing is drawn, so whatever lies beneath shows
		// through.
		return android.graphics.PixelFormat.TRANSLUCENT;
	}
}
