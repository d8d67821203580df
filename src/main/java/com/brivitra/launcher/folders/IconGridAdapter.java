/*
 * Supplies the icons of a theme package to a grid, reading resource ids from owner.icons and
 * resolving them through owner.themeResources at owner.iconDensity. getView builds fixed square
 * image views and falls back to the default-density drawable when the density lookup throws.
 * getItem returns a Bitmap instead, falling back to decoding the resource at ARGB_8888.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.launcher3.LauncherConfig;

final class IconGridAdapter extends BaseAdapter {
    private Context context;
    private int iconSize;
	final IconPackActivity owner;
    
    public IconGridAdapter(IconPackActivity iconPackActivity, Context context, int size) {
	this.owner = iconPackActivity;
	this.context = context;
	this.iconSize = size;
	// Loads the icon list on the calling thread, so getCount sees a filled list as soon as the
	// adapter is attached.
	IconPackActivity.loadIcons(iconPackActivity);
}

	public final int getCount() {
		return this.owner.icons.size();
	}

	public final Object getItem(int position) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap;
		
		try {
			Drawable drawable = this.owner.themeResources.getDrawableForDensity(((Integer)this.owner.icons.get(position)).intValue(), this.owner.iconDensity);
			bitmap = LauncherConfig.toBitmap(drawable, this.owner);
		} catch (Exception e) {
			// Reached when the density lookup or the bitmap conversion throws.
			bitmap = BitmapFactory.decodeResource(this.owner.themeResources, ((Integer)this.owner.icons.get(position)).intValue(), options);
		}

		return bitmap;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if(convertView == null) {
			imageView = new ImageView(this.context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(this.iconSize, this.iconSize));
		} else {
			imageView = (ImageView)convertView;
		}

		// Any failure leaves the view without an image, so a recycled view shows no stale icon.
		try {
			Drawable drawable;
			try {
				drawable = this.owner.themeResources.getDrawableForDensity(((Integer)this.owner.icons.get(position)).intValue(), this.owner.iconDensity);
			} catch (Exception e) {
				drawable = this.owner.themeResources.getDrawable(((Integer)this.owner.icons.get(position)).intValue());
			}

			LauncherConfig.prepareDrawable(drawable);
			imageView.setImageDrawable(drawable);
		} catch (Exception e) {
			// leave the view without an image
			imageView.setImageDrawable(null);
		}

		return imageView;
	}

}
