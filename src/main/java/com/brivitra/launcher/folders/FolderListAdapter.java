/*
 * Shows owner.folders, one row per drawer folder with its name and a remove control. The control
 * carries its row's entry as its tag and asks the owner to confirm the removal.
 */
package com.brivitra.launcher.folders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class FolderListAdapter extends BaseAdapter implements View.OnClickListener {
	final DrawerFoldersActivity owner;

	FolderListAdapter(DrawerFoldersActivity owner) {
		this.owner = owner;
	}

	public final int getCount() {
		return this.owner.folders.size();
	}

	public final Object getItem(int position) {
		return this.owner.folders.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = this.owner.inflater.inflate(R.layout.editors_folder_row, parent, false);
			row.findViewById(R.id.editors_folder_remove).setOnClickListener(this);
		}
		ListEntry entry = (ListEntry) getItem(position);
		((TextView) row.findViewById(R.id.editors_folder_name)).setText(entry.name);
		row.findViewById(R.id.editors_folder_remove).setTag(entry);
		return row;
	}

	public final void onClick(View view) {
		this.owner.confirmRemoveFolder((ListEntry) view.getTag());
	}
}
