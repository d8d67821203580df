/*
 * The "set default launcher" entry: opens the home chooser.
 */
package com.brivitra.launcher.folders;

import android.preference.Preference;

/**
 * Handles the preference entry. SetDefaultClickListener does the same for the footer button.
 */
final class SetDefaultLauncherListener implements Preference.OnPreferenceClickListener {
	final LauncherSettingsActivity owner;

	SetDefaultLauncherListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// The shared static helper opens the chooser, so both paths behave alike.
		LauncherSettingsActivity.showHomeChooser(owner);
		// Returning true marks the click as handled.
		return true;
	}
}
