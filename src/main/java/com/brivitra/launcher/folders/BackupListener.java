/*
 * The "backup" entry: writes every setting of the default preferences (launcher settings, hidden
 * apps, drawer folders and gesture keys) with its type to backups/<timestamp>.json under the
 * app's files directory, while the progress dialog shows.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

final class BackupListener implements Preference.OnPreferenceClickListener, Runnable {
	final LauncherSettingsActivity owner;

	BackupListener(LauncherSettingsActivity owner) {
		this.owner = owner;
	}

	static File getBackupDir(Context context) {
		return new File(context.getFilesDir(), "backups");
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		owner.showProgress();
		// Posted, so the progress dialog is up before the file is written.
		owner.handler.post(this);
		return true;
	}

	@Override
	public final void run() {
		try {
			JSONObject json = new JSONObject();
			for (Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(owner).getAll().entrySet()) {
				// Each value is stored as [type, value]; a string set as the list of its strings.
				Object value = entry.getValue();
				if (value instanceof Set) {
					json.put(entry.getKey(), new JSONArray().put("Set").put(new JSONArray((Collection) value)));
				} else {
					json.put(entry.getKey(), new JSONArray().put(value.getClass().getSimpleName()).put(String.valueOf(value)));
				}
			}
			File dir = getBackupDir(owner);
			dir.mkdirs();
			File file = new File(dir, LauncherSettingsActivity.getTimestamp() + ".json");
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(json.toString().getBytes("UTF-8"));
			}
			Toast.makeText(owner, owner.getString(R.string.settings_backup_done, file.getName()), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(owner, R.string.settings_backup_failed, Toast.LENGTH_SHORT).show();
		} finally {
			owner.hideProgress();
		}
	}
}
