/*
 * Rows of the icon theme list: each option's icon and label. An installed theme shows its own
 * icon, the built-in theme this app's icon, and "none" no icon.
 */
package com.brivitra.launcher.folders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class IconThemeAdapter extends ArrayAdapter {
	final LauncherSettingsActivity owner;

	IconThemeAdapter(LauncherSettingsActivity owner, List items) {
		super(owner, R.layout.settings_icon_theme_row, items);
		this.owner = owner;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : owner.inflater.inflate(R.layout.settings_icon_theme_row, parent, false);
		IconOption option = (IconOption) getItem(position);
		ImageView icon = (ImageView) row.findViewById(R.id.settings_theme_icon);
		if (option.info != null) {
			icon.setImageDrawable(option.info.loadIcon(owner.packageManager));
		} else if (option.packageName.length() > 0) {
			icon.setImageDrawable(owner.getApplicationInfo().loadIcon(owner.packageManager));
		} else {
			icon.setImageDrawable(null);
		}
		((TextView) row.findViewById(R.id.settings_theme_label)).setText(option.label);
		return row;
	}
}
