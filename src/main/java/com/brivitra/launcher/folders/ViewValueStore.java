/*
 * A SharedPrefsStore backed by the private ChildViews preferences file; it stores a long under the
 * key i_ followed by the number, so key 7 is written as i_7.
 */
package com.brivitra.launcher.folders;

import android.content.Context;

public final class ViewValueStore extends SharedPrefsStore {

	public ViewValueStore(Context context) {
		super(context);
		if (context != null) {
			prefs = context.getSharedPreferences("ChildViews",
					Context.MODE_PRIVATE);
		}
	}

	public final void putViewValue(long key, long value) {
		putLong("i_" + key, value);
	}
}
