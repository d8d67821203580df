/*
 * Holds one launcher action's key, label, icon and icon resource name, and packages them as a
 * legacy home-screen shortcut. toShortcutIntent builds an outer intent carrying the label, an
 * inner explicit intent that starts the GEL class with the key, and an icon reference by resource
 * name. The host supplies the context that the inner intent needs.
 */
package com.brivitra.launcher.folders;

import android.content.Intent;

import com.android.launcher3.GEL;
import android.graphics.drawable.Drawable;

public final class AppShortcut {

	private final String key;
	private final String label;
	private final Drawable icon;
	private final String iconResName;
	/**
	 * Used only for its context when the inner shortcut intent is built.
	 */
	final LauncherActions host;

	public AppShortcut(LauncherActions host, String key, String label, Drawable icon,
			String iconResName) {
		this.host = host;

		this.key = key;
		this.label = label;
		this.icon = icon;
		this.iconResName = iconResName;
	}

	public final String getLabel() {
		return label;
	}

	public final Drawable getIcon() {
		return icon;
	}

	/**
	 * Gets the corresponding shortcut intent.
	 *
	 * @return The shortcut intent.
	 */
	public final Intent toShortcutIntent() {
		Intent intent = new Intent();

		// Set shortcut name
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.label);

		// Load GEL with the item's key as parameter
		Intent shortcutIntent = new Intent("com.brivitra.launcher.mi.ACTION");
		// setClass makes the inner intent explicit, so it reaches GEL whatever its action string
		// is; host.context must be non-null here.
		shortcutIntent.setClass(host.context, GEL.class);
		// The receiver reads the key back from the "ACTION" extra.
		shortcutIntent.putExtra("ACTION", this.key);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

		// Set shortcut icon resource
		Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
		// The shortcut icon is looked up by name in this fixed package; the Drawable field is not
		// used here.
		iconResource.packageName = "com.brivitra.launcher.mi";
		iconResource.resourceName = this.iconResName;
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

		return intent;
	}

}
