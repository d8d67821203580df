/*
 * The footer's info button while another launcher is running: explains that it may take the home
 * button over.
 */
package com.brivitra.launcher.folders;

import android.app.AlertDialog;
import android.view.View;

final class OtherLauncherClickListener implements View.OnClickListener {
	final LauncherSettingsActivity owner;

	OtherLauncherClickListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(owner).setTitle(R.string.info_other_launcher).setMessage(R.string.settings_other_launcher_message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
