/*
 * Caches the child views of one app picker row so rebinding avoids repeated lookups; each view is
 * looked up at most once.
 */
package com.brivitra.launcher.folders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

final class AppViewHolder {
	
	final AppPickerAdapter adapter;
    ImageView icon;
	TextView name;
	RadioButton radioButton;
    View root;

    
    AppViewHolder(AppPickerAdapter owner, View viewHolderRoot) {
		this.adapter = owner;
		this.icon = null;
		this.name = null;
		this.radioButton = null;
		this.root = viewHolderRoot;
	}
    
    /**
     * Finds the radio button on the first call and reuses it afterwards.
     */
    final RadioButton getRadioButton() {
        if (this.radioButton == null) {
            this.radioButton = (RadioButton)this.root.findViewById(R.id.app_checked);
        }

        return this.radioButton;
    }
    
}
