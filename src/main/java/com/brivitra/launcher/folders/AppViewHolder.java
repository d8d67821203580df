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
	RadioButton checkBox;
    View root;

    
    AppViewHolder(AppPickerAdapter owner, View viewHolderRoot) {
		this.adapter = owner;
		this.icon = null;
		this.name = null;
		this.checkBox = null;
		this.root = viewHolderRoot;
	}
    
    /**
     * Finds the radio button on the first call and reuses it afterwards.
     */
    final RadioButton getRadioButton() {
        if (this.checkBox == null) {
            this.checkBox = (RadioButton)this.root.findViewById(R.id.app_checked);
        }

        return this.checkBox;
    }
    
}
