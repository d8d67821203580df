/*
 * The missing ADW notifier dialog's Play Store button: opens the notifier's page there.
 */
package com.brivitra.launcher.folders;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class AdwPlayStoreListener implements DialogInterface.OnClickListener {
	final LauncherSettingsActivity owner;

	AdwPlayStoreListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LauncherSettingsActivity.startActivityOrToast(owner, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.adw.launcher.notifications")));
	}
}
