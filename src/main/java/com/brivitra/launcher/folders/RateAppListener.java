/*
 * The rate entry: opens this app's page in the Play Store.
 */
package com.brivitra.launcher.folders;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Handles the rate entry. The owner only supplies the context and the helper used to start the
 * activity.
 */
final class RateAppListener implements Preference.OnPreferenceClickListener {
	final LauncherSettingsActivity owner;

	RateAppListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// The market: URI is built from this app's own package name at run time, so the link
		// always points at the installed package.
		LauncherSettingsActivity.startActivityOrToast(owner, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.getPackageName())));
		// Returning true marks the click as handled.
		return true;
	}
}
