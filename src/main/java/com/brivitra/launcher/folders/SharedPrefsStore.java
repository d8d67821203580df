/*
 * Serves as the base for preference-backed stores, which assign prefs after this constructor runs.
 * Every accessor checks prefs first: while it is null, reads return their default and writes do
 * nothing. Each write opens its own editor and commits right away.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public abstract class SharedPrefsStore {

	public Context context = null;
	/**
	 * Stays null until a subclass assigns a SharedPreferences instance.
	 */
	public SharedPreferences prefs = null;

	public SharedPrefsStore(Context context) {
		this.context = context;
	}

	public final String getString(String key, String defValue) {
		return prefs != null ? prefs.getString(key, defValue) : defValue;
	}

	public final void putString(String key, String value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			// commit is synchronous, and each put is a separate commit, so consecutive puts are
			// not applied as one unit.
			editor.commit();
		}
	}

	public final int getInt(String key, int defValue) {
		return prefs != null ? prefs.getInt(key, defValue) : defValue;
	}

	public final void putInt(String key, int value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	/**
	 * Unlike the other getters, the default here is always 0.
	 */
	public final long getLong(String key) {
		return prefs != null ? prefs.getLong(key, 0) : 0;
	}

	public final void putLong(String key, long value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}

	public final boolean getBoolean(String key, boolean defValue) {
		return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
	}

	public final void putBoolean(String key, boolean value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	/**
	 * Reads a number stored as a string; "12" gives 12, while a missing key or "abc" makes
	 * parseInt throw and yields defValue.
	 */
	public final int getIntFromString(String key, int defValue) {
		try {
			return Integer.parseInt(getString(key, null));
		}
		catch (Exception ex) {
			return defValue;
		}
	}

	public final Set getStringSet(String key, Set defValue) {
		return prefs != null ? prefs.getStringSet(key, defValue) : defValue;
	}

	public final void putStringSet(String key, Set value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putStringSet(key, value);
			editor.commit();
		}
	}

	/**
	 * Deleting a key makes the later getters return their defaults.
	 */
	public final void remove(String key) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(key);
			editor.commit();
		}
	}

}
