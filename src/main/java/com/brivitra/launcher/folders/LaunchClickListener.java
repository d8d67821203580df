/*
 * Launches the app at a fixed row position when its icon is tapped, and shows a short toast if
 * starting it fails.
 */
package com.brivitra.launcher.folders;

import android.view.View;
import android.widget.Toast;

import com.android.launcher3.AppInfo;

/**
 * Listens for clicks on the application icon and
 * launches it.
 */
 final class LaunchClickListener implements View.OnClickListener {
final AppCheckBoxAdapter adapter;   private final int position;
    
     LaunchClickListener(AppCheckBoxAdapter appCheckBoxAdapter, int position) {
	this.adapter = appCheckBoxAdapter;
	this.position = position;
}

	public final void onClick(View view) {
		// Looked up again at click time; a null result, from a position no longer in the list,
		// does nothing.
		AppInfo app = this.adapter.getAppInfo(this.position);
		if(app != null) {
			try {
				this.adapter.owner.startActivity(app.intent);
			} catch (Exception e) {
				Toast.makeText(this.adapter.owner, "Error", Toast.LENGTH_SHORT).show();
			}
		}
	}
    
    
}
