/*
 * Binds the shared-preference helpers to a private file named "data"; with a null context, prefs
 * stays null and reads return defaults.
 */
package com.brivitra.launcher.folders;

import android.content.Context;

public final class DataPreferenceStore extends SharedPrefsStore {

	public DataPreferenceStore(Context context) {
		super(context);
		if (context != null) {
			prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		}
	}
}
