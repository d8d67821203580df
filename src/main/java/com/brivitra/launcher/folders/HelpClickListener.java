/*
 * The help entry: shows the help dialog.
 */
package com.brivitra.launcher.folders;

import android.preference.Preference;

/**
 * Only passes the click on to the owner, which builds and shows the help dialog.
 */
final class HelpClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSettingsActivity owner;

	HelpClickListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		owner.showHelpDialog();
		// Returning true marks the click as handled.
		return true;
	}
}
