/*
 * The help dialog's Play Store button: opens this app's page in the Play Store.
 */
package com.brivitra.launcher.folders;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class HelpPlayStoreListener implements DialogInterface.OnClickListener {
	final LauncherSettingsActivity owner;

	HelpPlayStoreListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LauncherSettingsActivity.startActivityOrToast(owner, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.getPackageName())));
	}
}
