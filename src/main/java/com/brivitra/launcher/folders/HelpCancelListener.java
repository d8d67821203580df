/*
 * The help dialog's Cancel: closes it.
 */
package com.brivitra.launcher.folders;

import android.content.DialogInterface;

/**
 * Closes the help dialog; the owner passed in is never used.
 */
final class HelpCancelListener implements DialogInterface.OnClickListener {
	HelpCancelListener(LauncherSettingsActivity owner) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// cancel dismisses the dialog and also triggers its cancel listener, if one is set.
		dialog.cancel();
	}
}
