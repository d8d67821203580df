/*
 * Hands a selection of the tap spinner to ItemActionActivity.onActionSelected, which tells the
 * three spinners apart by the spinner it is given; the swipe listeners reuse this.
 */
package com.brivitra.launcher.folders;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class TapActionListener implements AdapterView.OnItemSelectedListener {
	final ItemActionActivity owner;

	TapActionListener(ItemActionActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		ItemActionActivity.onActionSelected(this.owner, (Spinner) parent, position);
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
		// A spinner with entries always keeps one selected, so this is not reached.
	}
}
