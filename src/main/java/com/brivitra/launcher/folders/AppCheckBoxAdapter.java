/*
 * Feeds a multi-select list of the owner's apps, one row per entry in owner.apps, each with an
 * icon, a title and a checkbox. Checked state lives in owner.checkedStates, keyed by component
 * string and not held in the adapter, so it survives row recycling. Each bind attaches new
 * listeners for the current position: tapping the icon launches the app, and tapping the checkbox
 * asks the owner to toggle it.
 */
package com.brivitra.launcher.folders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.launcher3.AppInfo;

final class AppCheckBoxAdapter extends BaseAdapter {
    final SelectionActivity owner;

    public AppCheckBoxAdapter(SelectionActivity selectionActivity) {
	this.owner = selectionActivity;
}

	public final int getCount() {
		return this.owner.apps.size();
	}

	/**
	 * Returns null for positions outside the list; LaunchClickListener relies on this to ignore a
	 * stale position.
	 */
	public final AppInfo getAppInfo(int position) {
		AppInfo app = null;
		int count = this.owner.apps.size();
		if(position >= 0 && position < count) {
			app = (AppInfo)this.owner.apps.get(position);
		}

		return app;
	}

	public final Object getItem(int position) {
		return this.getAppInfo(position);
	}

	public final long getItemId(int position) {
		long id = -1L;
		int count = this.owner.apps.size();
		if(position >= 0 && position < count) {
			id = position;
		}

		return id;
	}

        
        /**
         * Return a view showing the application icon, name and checkbox
         */
	public final View getView(int position, View convertView, ViewGroup parent) {
            CheckableViewHolder holder;
            View itemView = null;
		if(position < this.owner.apps.size()) {
		if(convertView == null) {
			itemView = this.owner.inflater.inflate(R.layout.app_checkbox_item, parent, false);
			holder = new CheckableViewHolder(this, itemView);
			itemView.setTag(holder);
		} else {
			holder = (CheckableViewHolder)convertView.getTag();
			itemView = convertView;
		}
		
		AppInfo app = this.getAppInfo(position);
		
		if(app != null) {
			holder.getIconView().setImageBitmap(this.owner.iconCache.getIcon(app.intent));
			holder.getIconView().setOnClickListener(new LaunchClickListener(this, position));
			if(holder.name == null) {
				holder.name = (TextView)holder.root.findViewById(R.id.app_name);
			}

			holder.name.setText(app.title);

			// The map value is unboxed, so owner.checkedStates must hold an entry for every listed
			// app's component string.
			holder.getCheckBox().setChecked((Boolean)owner.checkedStates.get(app.getComponentString()));
			holder.getCheckBox().setOnClickListener(new ToggleClickListener(this, position));
		}

            }
                return itemView;
	}
}
