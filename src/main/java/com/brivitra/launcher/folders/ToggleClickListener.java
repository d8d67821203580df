/*
 * Forwards a checkbox tap to the selection activity, passing the clicked view and the row position
 * it was bound to.
 */
package com.brivitra.launcher.folders;

import android.view.View;

final class ToggleClickListener implements android.view.View.OnClickListener {
	final AppCheckBoxAdapter adapter;
	private final int position;
    
    ToggleClickListener(AppCheckBoxAdapter appCheckBoxAdapter, int i) {
		this.adapter = appCheckBoxAdapter;
		this.position = i;
	}
	
	public final void onClick(View view) {
		this.adapter.owner.toggleItem(view, this.position);
	}
}
