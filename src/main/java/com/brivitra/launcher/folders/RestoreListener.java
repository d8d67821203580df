/*
 * The "restore" entry: lists the backups, newest first, and puts the chosen one back in place of
 * the current settings, every value with its type. A backup that cannot be read changes nothing.
 */
package com.brivitra.launcher.folders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.android.launcher3.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One object handles both the restore entry's click and the choice in the backup list.
 */
final class RestoreListener implements Preference.OnPreferenceClickListener, DialogInterface.OnClickListener {
	final LauncherSettingsActivity owner;
	/**
	 * The sorted file names, kept between the click and the choice. onClick reads names[which], so
	 * the array must still be in the order the dialog showed.
	 */
	private String[] names;

	RestoreListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// File.list returns null when the directory does not exist or cannot be read. That case
		// and an empty directory both end in the no-backups toast.
		names = BackupListener.getBackupDir(owner).list();
		if (names == null || names.length == 0) {
			Toast.makeText(owner, R.string.settings_no_backups, Toast.LENGTH_SHORT).show();
		} else {
			// Timestamps sort by date.
			Arrays.sort(names, Collections.reverseOrder());
			new AlertDialog.Builder(owner).setTitle(R.string.settings_restore_title).setItems(names, this).show();
		}
		return true;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Opens the same file name the user picked, inside the backup directory.
			File file = new File(BackupListener.getBackupDir(owner), names[which]);
			// The buffer is sized to the file's length. readFully either fills it completely or
			// throws, and any exception lands in the catch below.
			byte[] data = new byte[(int) file.length()];
			try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
				in.readFully(data);
			}
			// The backup maps each key to a two-element array of type tag and value, for example
			// "size": ["Integer", "64"], which becomes putInt("size", 64).
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			// clear() on the editor removes every key the backup lacks. Nothing is written until
			// commit, so a parse error anywhere before it leaves the current settings as they
			// were.
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(owner).edit().clear();
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				JSONArray item = json.getJSONArray(key);
				String type = item.getString(0);
				if ("Set".equals(type)) {
					JSONArray list = item.getJSONArray(1);
					Set<String> set = new HashSet<>();
					for (int i = 0; i < list.length(); i++) {
						set.add(list.getString(i));
					}
					editor.putStringSet(key, set);
				} else if ("Boolean".equals(type)) {
					editor.putBoolean(key, Boolean.parseBoolean(item.getString(1)));
				} else if ("Integer".equals(type)) {
					editor.putInt(key, Integer.parseInt(item.getString(1)));
				} else if ("Long".equals(type)) {
					editor.putLong(key, Long.parseLong(item.getString(1)));
				} else if ("Float".equals(type)) {
					editor.putFloat(key, Float.parseFloat(item.getString(1)));
				} else {
					// Any tag not matched above, including "String", is stored as a string.
					editor.putString(key, item.getString(1));
				}
			}
			owner.suppressListeners = true;
			editor.commit();
			owner.suppressListeners = false;
			// The settings count as changed and the icon cache is emptied, as after a reset.
			owner.prefs.modified = true;
			AppSettings.getInstance().getIconCache().clear();
			Toast.makeText(owner, R.string.settings_restore_done, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(owner, R.string.settings_restore_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
