package com.brivitra.launcher.folders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class ShortcutAdapter extends BaseAdapter {

	final LauncherActions host;

	public ShortcutAdapter(LauncherActions host) {
		this.host = host;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		AppShortcut item = (AppShortcut) host.items.get(position);

		View itemView = convertView;
		if (itemView == null) {
			itemView = ((Activity) host.context).getLayoutInflater().inflate(R.layout.app_list_item,
					parent, false);
		}

		// Lookup view for data population
		TextView tvName = (TextView) itemView;
		tvName.setTag(item);
		// Populate the data into the template view using the data object
		tvName.setText(item.getLabel());
		tvName.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);

		// Return the completed view to render on screen
		return itemView;
	}

	@Override
	public final int getCount() {
		return host.items.size();
	}

	@Override
	public final Object getItem(int i) {
		return host.items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

}
