/*
 * Feeds a single-choice list of the owner's apps, one row per entry in owner.apps, each with an
 * icon, a title and a radio button. Rows are recycled through an AppViewHolder stored as the view
 * tag. Each bind marks the row checked when the app's component string matches
 * owner.appComponentValue, ignoring case, and records that result in checkedStates by position. A
 * fresh RadioClickListener is attached on every bind, so a recycled row reports its current
 * position.
 */
package com.brivitra.launcher.folders;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.AppInfo;

final class AppPickerAdapter extends BaseAdapter {   final AppPickerActivity owner;
     SparseBooleanArray checkedStates;
     
    public AppPickerAdapter(AppPickerActivity appPickerActivity) {
	this.owner = appPickerActivity;
	int count = appPickerActivity.apps.size();
	// Sized from the app count at construction; entries are filled in by getView, only for rows
	// that have been displayed.
	this.checkedStates = new SparseBooleanArray(count);
}

	public final int getCount() {
		return this.owner.apps.size();
	}

	private AppInfo getAppInfo(int position) {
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
		// Positions outside the list yield -1 instead of throwing; inside it, the id is the
		// position itself.
		long id = -1L;
		int count = this.owner.apps.size();
		if(position >= 0 && position < count) {
			id = position;
		}

		return id;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		// An out-of-range position returns a null view.
		if(position < this.owner.apps.size()) {
			AppViewHolder holder;
			if(convertView == null) {
				itemView = this.owner.inflater.inflate(R.layout.app_picker_item, parent, false);
				holder = new AppViewHolder(this, itemView);
				itemView.setTag(holder);
			} else {
				holder = (AppViewHolder)convertView.getTag();
				itemView = convertView;
			}

			AppInfo app = this.getAppInfo(position);
			if(app != null) {
				if(holder.icon == null) {
					holder.icon = (ImageView)holder.root.findViewById(R.id.app_icon);
				}

				holder.icon.setImageBitmap(this.owner.iconCache.getIcon(app.intent));
				if(holder.name == null) {
					holder.name = (TextView)holder.root.findViewById(R.id.app_name);
				}

				holder.name.setText(app.title);
				if(this.owner.appComponentValue != null && this.owner.appComponentValue.equalsIgnoreCase(app.getComponentString())) {
					this.checkedStates.put(position, true);
					holder.getRadioButton().setChecked(true);
				} else {
					this.checkedStates.put(position, false);
					holder.getRadioButton().setChecked(false);
				}

				// Replaced on every bind, so a recycled row never keeps the position of the app it
				// showed before.
				holder.getRadioButton().setOnClickListener(new RadioClickListener(this, position));
			}

		}

		return itemView;
	}

}
