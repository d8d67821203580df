/*
 * Handles a dialog button by deleting one entry. It removes the entry's key from the settings
 * store, drops the entry from the owner's list, refreshes the adapter, and marks the settings as
 * changed.
 */
package com.brivitra.launcher.folders;

import android.content.DialogInterface;

final class RemoveItemListener implements DialogInterface.OnClickListener {

	final DrawerFoldersActivity owner;

	private final ListEntry item;

	RemoveItemListener(DrawerFoldersActivity owner, ListEntry item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.settings.folderStore.removeFolder(item.id);
		owner.folders.remove(item);
		owner.adapter.notifyDataSetChanged();
		owner.settings.modified = true;
	}
}
