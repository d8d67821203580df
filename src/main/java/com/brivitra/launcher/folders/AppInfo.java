/*
 * One list entry: a label, an icon scaled to the system app icon size, and, when built from a
 * resolved activity, that activity's package and class name. Both constructors pass the icon
 * through one IconScaler that is built lazily and shared by every instance. The box size is
 * therefore fixed by the resources of the first context used, and all entries share the scaler's
 * single canvas.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public final class AppInfo {
	
    /**
     * Shared IconScaler instance for scaling icons.
     */
    protected static IconScaler iconScaler;
	
	/**
	 * Lazily creates the shared scaler, sized to the app icon size.
	 */
	private static IconScaler getIconScaler(Context context) {
		if (iconScaler == null) {
			final Resources res = context.getResources();
			// The dimension is in pixels and is truncated to an int, giving a square box such as
			// 48 by 48.
			final int size = (int) res.getDimension(android.R.dimen.app_icon_size);
			iconScaler = new IconScaler(size, size,
					res.getDisplayMetrics());
		}
		return iconScaler;
	}
	
    // Optional activity name, set if an app info object represents a component.
    String activityName;
    
    // Optional package name, set if an app info object represents a component.
    String packageName;
    
    // Label shown next to the icon.
    CharSequence label;
    
	// Icon, scaled to the app icon size.
    Drawable icon;
    
    Bundle extras;
	
	/**
	 * Creates an entry with the given label and icon.
	 * @param label Title of the entry.
	 * @param icon Icon, scaled to the app icon size.
	 */
	AppInfo(Context context, CharSequence label, Drawable icon) {
	    this.label = label;
	    this.icon = getIconScaler(context).scaleDrawable(icon);
	}
	
	/**
	 * Creates an entry from a resolved activity.
	 */
	AppInfo(Context context, PackageManager pm, ResolveInfo app) {
		// If no label loads, the activity's class name is used instead.
		this.label = app.loadLabel(pm);
		if (this.label == null && app.activityInfo != null) {
			this.label = app.activityInfo.name;
		}
		// If the icon is null, the scaler returns a blank drawable of the box size.
		this.icon = getIconScaler(context).scaleDrawable(app.loadIcon(pm));
		this.packageName = app.activityInfo.applicationInfo.packageName;
		this.activityName = app.activityInfo.name;
	}
}
