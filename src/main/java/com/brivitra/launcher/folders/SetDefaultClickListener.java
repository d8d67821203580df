/*
 * The footer's info button while this launcher is not the default: opens the home chooser.
 */
package com.brivitra.launcher.folders;

import android.view.View;

final class SetDefaultClickListener implements View.OnClickListener {
	final LauncherSettingsActivity owner;

	SetDefaultClickListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		LauncherSettingsActivity.showHomeChooser(owner);
	}
}
