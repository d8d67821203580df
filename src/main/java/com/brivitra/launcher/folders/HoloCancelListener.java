/*
 * The missing Holo notifier dialog's Cancel: closes it; the notifier stays off.
 */
package com.brivitra.launcher.folders;

import android.content.DialogInterface;

final class HoloCancelListener implements DialogInterface.OnClickListener {
	HoloCancelListener(LauncherSettingsActivity owner) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
