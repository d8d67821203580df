/*
 * Rows of an IconListPreference's dialog: each entry's icon, its label and a radio mark, set on
 * the entry currently chosen.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

final class IconListAdapter extends ArrayAdapter<CharSequence> {
	private final int[] iconIds;
	private final int checkedIndex;

	IconListAdapter(IconListPreference preference, Context context, CharSequence[] entries, int[] iconIds, int checkedIndex) {
		super(context, R.layout.settings_icon_list_row, entries);
		this.iconIds = iconIds;
		this.checkedIndex = checkedIndex;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.settings_icon_list_row, parent, false);
		// An entry without an icon (id 0) shows none.
		((ImageView) row.findViewById(R.id.settings_list_icon)).setImageResource(position < iconIds.length ? iconIds[position] : 0);
		CheckedTextView label = (CheckedTextView) row.findViewById(R.id.settings_list_label);
		label.setText(getItem(position));
		label.setChecked(position == checkedIndex);
		return row;
	}
}
