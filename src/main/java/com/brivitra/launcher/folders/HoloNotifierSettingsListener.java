/*
 * The Holo notifier settings entry: opens the notifier app.
 */
package com.brivitra.launcher.folders;

import android.preference.Preference;

final class HoloNotifierSettingsListener implements Preference.OnPreferenceClickListener {
	final LauncherSettingsActivity owner;

	HoloNotifierSettingsListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// Without the app there is no launch intent, and starting null fails into the "Error" toast.
		LauncherSettingsActivity.startActivityOrToast(owner, owner.getPackageManager().getLaunchIntentForPackage("com.mobint.notifier"));
		return true;
	}
}
