/*
 * A list adapter that shows each AppInfo in the given list as one TextView row, with the app's
 * label and its icon on the left. A row is inflated only when no recycled view is passed in. The
 * list is kept as it was passed, so changes to it show up after notifyDataSetChanged.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public final class AppListAdapter extends BaseAdapter {

	private final List items;

	private final LayoutInflater inflater;

	public AppListAdapter(Context context, List apps) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = apps;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View appView;
		if (convertView == null) {
			final int res = R.layout.app_list_item;
			appView = inflater.inflate(res, parent, false);
		} else {
			appView = convertView;
		}

		AppInfo app = (AppInfo) getItem(position);
		// The root of the app_list_item layout must itself be a TextView, because the row is cast to one
		// directly.
		TextView text = (TextView) appView;
		text.setText(app.label);
		text.setCompoundDrawablesWithIntrinsicBounds(app.icon, null, null, null);

		return appView;
	}
}
