/*
 * The "reset" entry: after the user confirms, clears every setting of the default preferences.
 */
package com.brivitra.launcher.folders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.android.launcher3.AppSettings;

/**
 * A single object serves two roles: the reset preference's click and the OK button of the
 * confirmation dialog it opens. Cancel has no listener, so it only closes the dialog.
 */
final class ResetListener implements Preference.OnPreferenceClickListener, DialogInterface.OnClickListener {
	final LauncherSettingsActivity owner;

	ResetListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		new AlertDialog.Builder(owner).setTitle(R.string.settings_reset_title).setMessage(R.string.settings_reset_message)
				.setNegativeButton(R.string.cancel, null).setPositiveButton(android.R.string.ok, this).show();
		return true;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The flag is true only while the commit runs and goes back to false right after it.
		owner.suppressListeners = true;
		PreferenceManager.getDefaultSharedPreferences(owner).edit().clear().commit();
		owner.suppressListeners = false;
		// Marks the settings as changed, so readers that check this flag load them again.
		owner.prefs.modified = true;
		// Cached icons were drawn under the old settings, so the cache is emptied.
		AppSettings.getInstance().getIconCache().clear();
	}
}
