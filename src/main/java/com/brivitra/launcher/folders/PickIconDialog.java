/*
 * The icon choices of ShortcutCreateActivity: a picture from the gallery (request 1), a picture
 * cropped to the icon size and returned in the "data" extra (request 2), an icon pack (dialog 2)
 * and, for a folder, its default icon.
 */
package com.brivitra.launcher.folders;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.util.Arrays;

final class PickIconDialog implements DialogInterface.OnClickListener {
	final ShortcutCreateActivity owner;

	PickIconDialog(ShortcutCreateActivity owner) {
		this.owner = owner;
	}

	final Dialog create() {
		String[] choices = owner.getResources().getStringArray(R.array.editors_icon_choices);
		// The default icon is the folder's own (resetIconView draws launcher.editingFolderIcon), so
		// only a folder is offered it.
		if (!(owner.item instanceof com.android.launcher3.FolderInfo)) {
			choices = Arrays.copyOf(choices, 3);
		}
		return new AlertDialog.Builder(owner).setTitle(R.string.select_icon).setItems(choices, this).create();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
			break;
		case 1:
			Intent crop = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
			crop.putExtra("crop", "true");
			crop.putExtra("aspectX", 1);
			crop.putExtra("aspectY", 1);
			crop.putExtra("outputX", owner.iconSize);
			crop.putExtra("outputY", owner.iconSize);
			crop.putExtra("return-data", true);
			start(crop, 2);
			break;
		case 2:
			owner.showDialog(2);
			break;
		default:
			owner.resetIconView();
			break;
		}
	}

	private void start(Intent intent, int request) {
		try {
			owner.startActivityForResult(intent, request);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(owner, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		}
	}
}
