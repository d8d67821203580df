/*
 * Shows a list preference whose dialog rows carry icons. The constructor reads a string array
 * through the last index of iconListAttrs. It turns each path into a drawable id by its file name,
 * using 0 for empty entries. onPrepareDialogBuilder gives IconListAdapter the entries, those ids
 * and the index of the current value.
 */
package com.brivitra.launcher.folders;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

public class IconListPreference extends ListPreference {

	private int[] iconIds = null;
	Context context;

	public IconListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray a =
		 context.obtainStyledAttributes(attrs, StyleableIds.iconListAttrs);
		String[] iconNames =
		 context.getResources().getStringArray(
		  a.getResourceId(a.getIndexCount() - 1, -1));

		iconIds = new int[iconNames.length];

		for (int i = 0; i < iconNames.length; i++) {
			if (!TextUtils.isEmpty(iconNames[i])) {

				// Keeps the text between the last '/' and the last '.', so "res/drawable/star.png"
				// becomes "star"; each non-empty entry needs a dot after its last slash.
				String iconName =
				 iconNames[i].substring(iconNames[i].lastIndexOf('/') + 1,
				  iconNames[i].lastIndexOf('.'));

				// getIdentifier returns 0 when no drawable has that name, the same as an empty
				// entry.
				iconIds[i] =
				 context.getResources().getIdentifier(iconName, "drawable",
				  context.getPackageName());
			}
			else {
				iconIds[i] = 0;
			}
		}
		a.recycle();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Compute the index of the item in the list inorder to select default
		String currentValue =
		 getSharedPreferences().getString(getKey(), "1");
		int index = findIndexOfValue(currentValue);

		builder.setAdapter(
		 new IconListAdapter(this, getContext(), getEntries(), iconIds,
		  index), this);
		super.onPrepareDialogBuilder(builder);
	}
}
