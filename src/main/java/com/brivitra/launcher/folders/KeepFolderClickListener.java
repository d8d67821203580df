/*
 * The "no" of the remove-folder dialog: closes the dialog and keeps the folder.
 */
package com.brivitra.launcher.folders;

import android.content.DialogInterface;

final class KeepFolderClickListener implements DialogInterface.OnClickListener {

	KeepFolderClickListener(DrawerFoldersActivity owner) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
