/*
 * The icon theme entry: opens the icon theme list (dialog 2, built by ProDialogBuilder).
 */
package com.brivitra.launcher.folders;

import android.preference.Preference;

final class IconPackClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSettingsActivity owner;

	IconPackClickListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		owner.showDialog(2);
		return true;
	}
}
