/*
 * The footer's pro button: asks the billing helper for the pro purchase; the answer comes back
 * to the activity's purchase listener.
 */
package com.brivitra.launcher.folders;

import android.view.View;

final class ProButtonClickListener implements View.OnClickListener {
	final LauncherSettingsActivity owner;

	ProButtonClickListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (owner.billing == null) {
			owner.billing = new com.android.a.a.a_2();
		}
		owner.billing.purchase(owner.purchaseListener);
	}
}
