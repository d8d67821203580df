/*
 * The more-apps entry: searches the Play Store for the apps under this app's package prefix.
 */
package com.brivitra.launcher.folders;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class MoreAppsListener implements Preference.OnPreferenceClickListener {
	final LauncherSettingsActivity owner;

	MoreAppsListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		LauncherSettingsActivity.startActivityOrToast(owner, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + owner.getString(R.string.settings_more_apps_query))));
		return true;
	}
}
