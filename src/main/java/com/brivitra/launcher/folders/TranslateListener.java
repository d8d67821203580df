/*
 * The translate entry: opens a mail to offer a translation of this app.
 */
package com.brivitra.launcher.folders;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class TranslateListener implements Preference.OnPreferenceClickListener {
	final LauncherSettingsActivity owner;

	TranslateListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// A mailto: URI with no address limits the match to mail apps and leaves the recipient
		// empty for the user.
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		// The subject resource is a format string; the application name fills its argument.
		mail.putExtra(Intent.EXTRA_SUBJECT, owner.getString(R.string.settings_translate_subject, owner.getString(R.string.application_name)));
		LauncherSettingsActivity.startActivityOrToast(owner, mail);
		return true;
	}
}
