/*
 * Connection to the billing service: the billing helper is usable while the service is connected
 * and dropped when it goes away.
 */
package com.brivitra.launcher.folders;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class LicenseServiceConnection implements ServiceConnection {
	final LauncherSettingsActivity owner;

	LicenseServiceConnection(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		owner.billing = new com.android.a.a.a_2();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.billing = null;
	}
}
