/*
 * The "restart launcher" entry: starts the home screen in a fresh task and ends this process, so
 * the launcher comes back with every setting read anew.
 */
package com.brivitra.launcher.folders;

import android.content.Intent;
import android.os.Process;
import android.preference.Preference;

import com.android.launcher3.GEL;

final class RestartLauncherListener implements Preference.OnPreferenceClickListener {
	final LauncherSettingsActivity owner;

	RestartLauncherListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		owner.startActivity(new Intent(owner, GEL.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		owner.finish();
		Process.killProcess(Process.myPid());
		return true;
	}
}
