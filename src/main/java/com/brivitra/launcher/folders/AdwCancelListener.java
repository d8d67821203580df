/*
 * The missing ADW notifier dialog's Cancel: closes it; the notifier stays off.
 */
package com.brivitra.launcher.folders;

import android.content.DialogInterface;

final class AdwCancelListener implements DialogInterface.OnClickListener {
	AdwCancelListener(LauncherSettingsActivity owner) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
