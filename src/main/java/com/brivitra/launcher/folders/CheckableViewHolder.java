/*
 * Caches the icon, name and checkbox of one multi-select app row; it is stored as the row's tag,
 * so recycled rows skip repeated lookups.
 */
package com.brivitra.launcher.folders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CheckableViewHolder {
    ImageView icon;
    TextView name;
    CheckBox checkBox;
    View root;
	final AppCheckBoxAdapter adapter;
	
        
    /**
     * Views start null and are looked up lazily; name is filled directly by the adapter, while
     * icon and checkbox go through getters.
     */
    CheckableViewHolder(AppCheckBoxAdapter appCheckBoxAdapter, View viewHolderRoot) {
	this.adapter = appCheckBoxAdapter;
	this.icon = null;
	this.name = null;
	this.checkBox = null;
	this.root = viewHolderRoot;
}
    
    /**
     * Return the icon of the app
     * @return ImageView
     */
    final ImageView getIconView() {
        
        if(this.icon == null) {
            this.icon = (ImageView)this.root.findViewById(R.id.app_icon);
        }

        return this.icon;
    }
    
    /**
     * Get the checkbox next to the application name
     * @return CheckBox
     */
    final CheckBox getCheckBox() {
        
        if(this.checkBox == null) {
            this.checkBox = (CheckBox)this.root.findViewById(R.id.app_checked);
        }

        return this.checkBox;
    }
    
}
