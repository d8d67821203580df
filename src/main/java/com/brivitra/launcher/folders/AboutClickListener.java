/*
 * The about entry: opens this app's details page in the system settings.
 */
package com.brivitra.launcher.folders;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Click handler for the about entry, bound to the settings activity that starts the intent.
 */
final class AboutClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSettingsActivity owner;

	AboutClickListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// The "package:" URI names this app, so the system opens its own details screen.
		LauncherSettingsActivity.startActivityOrToast(owner, new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + owner.getPackageName())));
		return true;
	}
}
