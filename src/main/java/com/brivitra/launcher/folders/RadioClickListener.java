/*
 * Handles a tap on a picker row's radio button by telling the activity which position was chosen,
 * then checking the tapped button.
 */
package com.brivitra.launcher.folders;

import android.view.View;
import android.widget.RadioButton;

final class RadioClickListener implements View.OnClickListener {
    
	final AppPickerAdapter adapter;
	private final int position;
    
    RadioClickListener(AppPickerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	public final void onClick(View v) {
		this.adapter.owner.selectItem(this.position);
		((RadioButton)v.findViewById(R.id.app_checked)).setChecked(true);
	}
}
