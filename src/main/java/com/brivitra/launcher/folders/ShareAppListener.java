/*
 * The share entry: shares the link to this app's Play Store page.
 */
package com.brivitra.launcher.folders;

import android.content.Intent;
import android.preference.Preference;

final class ShareAppListener implements Preference.OnPreferenceClickListener {
	final LauncherSettingsActivity owner;

	ShareAppListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// A plain-text ACTION_SEND lets any app that accepts text receive the link.
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// The https Play Store link is built from the package name at run time, so it always names
		// this installed app.
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + owner.getPackageName());
		// The chooser takes the preference's own title as its heading.
		LauncherSettingsActivity.startActivityOrToast(owner, Intent.createChooser(share, preference.getTitle()));
		return true;
	}
}
