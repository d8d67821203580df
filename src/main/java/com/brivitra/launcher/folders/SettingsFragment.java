/*
 * Base for every settings page: it links the page to the hosting LauncherSettingsActivity and its
 * settings, and reacts to SharedPreferences changes only while resumed. Subclasses call
 * super.onCreate first, since it sets `activity` and `settings`, then load their XML and call one
 * activity setup method. On each resume refreshSummaries runs before the listener is registered; a
 * change then marks the settings modified, refreshes list summaries, reformats number summaries,
 * toggles dependent entries, and turns off a notifier whose companion package is missing.
 */
package com.brivitra.launcher.folders;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	protected LauncherSettingsActivity activity;
	protected LauncherSettings settings;
	protected PreferenceManager prefManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefManager = getPreferenceManager();

		// Only a LauncherSettingsActivity host is accepted; any other host is finished.
		if (getActivity() instanceof LauncherSettingsActivity) {
			this.activity = (LauncherSettingsActivity) getActivity();
		}

		if (activity == null) {
			getActivity().finish();
		}

		// Shares the activity's object, which the activity sets before its own super.onCreate.
		settings = activity.settings;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// findPreference returns null for keys that are not on this page, so each page handles
		// only its own preferences.
		final Preference pref = findPreference(key);

		if (pref == null || activity.suppressListeners) {
			return;
		}

		final String prefKey = pref.getKey();

		if (pref != null) {

			// Any handled change on any page marks the settings as modified.
			activity.prefs.modified = true;

			// List summaries are refreshed for every key first; the branches below may then
			// overwrite them.
			if (pref instanceof ListPreference) {
				LauncherSettingsActivity.refreshListSummary(pref);
			}

			// Number settings are formatted as in the activity's setup methods, e.g. a dock icon
			// scale of 80 gives "80%".
			if (prefKey.equals(activity.getString(R.string.desktop_grid_key))) {
				pref.setSummary(activity.settings.getDesktopGrid());
			} else if (prefKey.equals(activity.getString(R.string.drawer_portrait_grid_key))) {
				pref.setSummary(activity.settings.getDrawerPortraitGrid());
			} else if (prefKey.equals(activity.getString(R.string.desktop_infinite_scrolling_key))) {
				Preference infiniteScroll = prefManager.findPreference(activity.getString(R.string.swipe_right_open_app_key));

				if (infiniteScroll != null) {
					infiniteScroll.setEnabled(!activity.settings.isDesktopInfiniteScrolling());
				}
			} else if (prefKey.equals(activity.getString(R.string.drawer_landscape_grid_key))) {
				pref.setSummary(activity.settings.getDrawerLandscapeGrid());
			} else if (prefKey.equals(activity.getString(R.string.dock_pages_key))) {
				pref.setSummary(String.valueOf(activity.settings.getDockPages()));
			} else if (prefKey.equals(activity.getString(R.string.dock_icons_key))) {
				pref.setSummary(String.valueOf(activity.settings.getDockIcons()));
			} else if (prefKey.equals(activity.getString(R.string.dock_icon_scale_key))) {
				pref.setSummary(String.valueOf(activity.settings.getDockIconScale()) + "%");
			} else if (prefKey.equals(activity.getString(R.string.icon_size_key))) {
				pref.setSummary(String.valueOf(activity.settings.getIconSize()) + "dp");
			} else if (prefKey.equals(activity.getString(R.string.icon_text_size_key))) {
				pref.setSummary(String.valueOf(activity.settings.getIconTextSize()) + "sp");
			} else if (prefKey.equals(activity.getString(R.string.enable_adw_notifier_key))) {
				CheckBoxPreference enableAdwNotifierPref = (CheckBoxPreference) pref;

				if (enableAdwNotifierPref.isChecked()) {
					if (!activity.isPackageInstalled("org.adw.launcher.notifications")) {
						activity.prefs.getLauncherSettings().disableAdwNotifier();
						enableAdwNotifierPref.setChecked(false);

						new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
								.setTitle(R.string.enable_adw_notifier).setMessage(R.string.enable_adw_notifier_error).setCancelable(true)
								.setNegativeButton(R.string.cancel, new AdwCancelListener(activity))
								.setPositiveButton(R.string.play_store, new AdwPlayStoreListener(activity)).show();
					}
				}
			} else if (prefKey.equals(activity.getString(R.string.enable_holo_notifier_key))) {
				CheckBoxPreference enableHoloNotifierPref = (CheckBoxPreference) pref;

				if (enableHoloNotifierPref.isChecked()) {
					if (!activity.isPackageInstalled("com.mobint.notifier")) {
						activity.prefs.getLauncherSettings().disableHoloNotifier();
						enableHoloNotifierPref.setChecked(false);

						new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
								.setTitle(R.string.enable_holo_notifier).setMessage(R.string.enable_holo_notifier_error).setCancelable(true)
								.setNegativeButton(R.string.cancel, new HoloCancelListener(activity))
								.setPositiveButton(R.string.play_store, new HoloPlayStoreListener(activity)).show();
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes on every resume, so values written while the page was paused, such as picker
		// results stored by onActivityResult, appear here even though the listener missed them.
		refreshSummaries();

		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Paired with the registration in onResume, so no changes are handled while the page is
		// paused.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Hook run on each resume; subclasses override it to call their activity setup method.
	 */
	protected void refreshSummaries() {
	}
}
