/*
 * Receives the end of a pro purchase: a completed purchase turns pro on, and either way a toast
 * tells the user how it ended.
 */
package com.brivitra.launcher.folders;

import android.widget.Toast;

final class PurchaseListener implements com.android.a.a.e {
	final LauncherSettingsActivity owner;

	PurchaseListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onPurchaseFinished(boolean purchased) {
		if (purchased) {
			owner.setProFlag(true);
		}
		Toast.makeText(owner, purchased ? R.string.settings_purchase_done : R.string.settings_purchase_failed, Toast.LENGTH_SHORT).show();
	}
}
