/*
 * Re-checks the licence off the main thread, stores the time of the check under "lc" and posts
 * the result to the activity's pro flag.
 */
package com.brivitra.launcher.folders;

final class ProStatusChecker extends Thread {
	final LauncherSettingsActivity owner;

	ProStatusChecker(LauncherSettingsActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		final boolean pro = owner.helper.checkLicense(true);
		owner.helper.store.putLong("lc", System.currentTimeMillis());
		owner.handler.post(() -> owner.setProFlag(pro));
	}
}
