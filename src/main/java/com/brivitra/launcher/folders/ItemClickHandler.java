/*
 * A tap on a launcher action returns that action's shortcut to the caller of FolderListActivity.
 */
package com.brivitra.launcher.folders;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
	final FolderListActivity owner;
	private final ListAdapter adapter;

	ItemClickHandler(FolderListActivity owner, ListAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		AppShortcut shortcut = (AppShortcut) this.adapter.getItem(position);
		this.owner.setResult(Activity.RESULT_OK, shortcut.toShortcutIntent());
		this.owner.finish();
	}
}
