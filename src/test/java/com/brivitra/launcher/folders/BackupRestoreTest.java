/*
 * Robolectric tests of the backup, notifier and about settings pages, driven by clicking
 * preferences through helpers shared from SettingsScreenTest. setValues writes a mixed set of
 * values: a string, an int, a boolean and a string set through LauncherSettings, plus a long and a
 * float written straight into the default shared preferences. assertValues reads every one of them
 * back, so a backup and restore round trip is checked type by type. A dialog opened by a click is
 * answered through ShadowAlertDialog, and the main looper is then idled so posted work finishes
 * before the assertions. Started intents, toasts and process kills are read from Robolectric
 * shadows.
 */
package com.brivitra.launcher.folders;

import static android.os.Looper.getMainLooper;
import static com.brivitra.launcher.folders.SettingsScreenTest.ok;
import static com.brivitra.launcher.folders.SettingsScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.android.launcher3.AppSettings;
import com.android.launcher3.DeviceUtils;
import com.android.launcher3.GEL;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
	/**
	 * The application's default shared preferences, where "test_time" and "test_scale" are written
	 * and read without going through LauncherSettings.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * Finds the preference by key on the page the activity currently shows and clicks it as a user
	 * would.
	 */
	private static void click(LauncherSettingsActivity activity, String key) {
		Preference pref = SettingsScreenTest.page(activity).findPreference(key);
		SettingsScreenTest.click(activity, pref);
	}

	/**
	 * With no hidden components the hidden set is stored empty. commit writes synchronously, so
	 * the long and float are stored before the next click.
	 */
	private void setValues(String pack, int rows, boolean labels, long time, float scale, String... hidden) {
		LauncherSettings settings = AppSettings.getInstance().getLauncherSettings();
		settings.setIconPackName(pack);
		settings.setDesktopRows(rows);
		settings.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.label_desktop_icons_key), labels);
		settings.setHiddenApps(new HashSet<>(Arrays.asList(hidden)));
		prefs.edit().putLong("test_time", time).putFloat("test_scale", scale).commit();
	}

	/**
	 * Missing keys read as 0. The float is compared with a delta of 0, so it must come back exact.
	 */
	private void assertValues(String pack, int rows, boolean labels, long time, float scale, String... hidden) {
		LauncherSettings settings = AppSettings.getInstance().getLauncherSettings();
		assertEquals(pack, settings.getIconPackName());
		assertEquals(rows, settings.getDesktopRows());
		assertEquals(labels, settings.isLabelDesktopIcons());
		assertEquals(new HashSet<>(Arrays.asList(hidden)), settings.getHiddenApps());
		assertEquals(time, prefs.getLong("test_time", 0));
		assertEquals(scale, prefs.getFloat("test_scale", 0), 0);
	}

	@Test
	public void backupThenRestoreBringsBackEveryValueWithItsType() {
		LauncherSettingsActivity activity = open(BackupFragment.class);
		// 1L << 40 is 1099511627776, which does not fit in an int, so it survives only if restore
		// keeps the long type; 1.5f is exact in binary.
		setValues("Pack", 6, false, 1L << 40, 1.5f, "a/a.A", "b/b.B");
		click(activity, "backup_key");
		// One backup click must leave exactly one file in the backup directory.
		assertEquals(1, BackupListener.getBackupDir(activity).list().length);

		// Every value is overwritten and modified is cleared, so the later assertions can only
		// pass if restore put the old values back and set the flag.
		setValues("Other", 3, true, 7, 0.25f);
		AppSettings.getInstance().modified = false;
		click(activity, "restore_key");
		// Item 0 is the first backup in the restore list, the one just made.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(getMainLooper()).idle();
		assertValues("Pack", 6, false, 1L << 40, 1.5f, "a/a.A", "b/b.B");
		assertTrue(AppSettings.getInstance().modified);
	}

	@Test
	public void restoreWithoutAReadableBackupChangesNothing() throws Exception {
		LauncherSettingsActivity activity = open(BackupFragment.class);
		click(activity, "restore_key");
		// With no backup directory yet, restore reports the no-backups toast.
		assertEquals(activity.getString(R.string.settings_no_backups), ShadowToast.getTextOfLatestToast());

		File dir = BackupListener.getBackupDir(activity);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "broken.json"))) {
			// desktop_grid_rows is written as a pair naming Integer whose value "x" is not a
			// number, so reading this backup fails.
			out.write("{\"desktop_grid_rows\":[\"Integer\",\"x\"]}".getBytes());
		}
		setValues("Pack", 6, false, 5, 2f);
		click(activity, "restore_key");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(getMainLooper()).idle();
		assertEquals(activity.getString(R.string.settings_restore_failed), ShadowToast.getTextOfLatestToast());
		// The values set before the failed restore are all still present, so a failed restore
		// leaves the settings untouched.
		assertValues("Pack", 6, false, 5, 2f);
	}

	@Test
	public void resetAsksThenClearsTheSettings() {
		LauncherSettingsActivity activity = open(BackupFragment.class);
		setValues("Pack", 6, false, 5, 2f, "a/a.A");
		click(activity, "reset_key");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button cancels the reset, and all values must stay.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertValues("Pack", 6, false, 5, 2f, "a/a.A");

		click(activity, "reset_key");
		// After confirming, the default preferences are empty and the row count falls back to the
		// resource default.
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(prefs.getAll().isEmpty());
		assertEquals(Integer.parseInt(activity.getString(R.string.desktop_grid_row_value)), activity.settings.getDesktopRows());
	}

	@Test
	public void setDefaultOpensTheHomeChooserAndRestartStartsTheHomeAfresh() {
		LauncherSettingsActivity activity = open(BackupFragment.class);
		click(activity, "set_default_launcher");
		// The set-default click starts a MAIN intent with the HOME category, which makes the
		// system show its home chooser.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// The extra home alias is enabled only for the moment of the start.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(activity, "com.brivitra.launcher.mi.hr")));

		// With another launcher the default, the footer's info button offers the same chooser.
		ResolveInfo other = new ResolveInfo();
		other.activityInfo = new ActivityInfo();
		other.activityInfo.packageName = "com.other.home";
		other.activityInfo.name = "com.other.home.Home";
		other.activityInfo.applicationInfo = new ApplicationInfo();
		other.activityInfo.applicationInfo.packageName = "com.other.home";
		// The other app answers the same home intent that DeviceUtils builds.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(DeviceUtils.getHomeIntent(), other);
		// The footer is checked on an activity opened after the resolve info was added.
		LauncherSettingsActivity second = open(BackupFragment.class);
		Button info = (Button) second.findViewById(R.id.btn_info);
		assertEquals(second.getString(R.string.info_set_default), info.getText());
		info.performClick();
		assertTrue(shadowOf(second).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		// Restart starts GEL with FLAG_ACTIVITY_CLEAR_TASK, finishes the settings activity and
		// kills this process, which ShadowProcess records by pid.
		click(activity, "restart_launcher");
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(GEL.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void notifierSettingsOpenTheirAppOrShowTheErrorToast() {
		// Only this notifier is installed, with a launcher filter; the ADW notifier entry has no
		// app to open and shows the "Error" toast.
		ComponentName holo = new ComponentName("com.mobint.notifier", "com.mobint.notifier.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(holo);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(holo, filter);

		// The entries are bound with pro only, which the licence check in onCreate leaves off: the
		// test turns it on, then opens the page.
		LauncherSettingsActivity activity = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
		AppSettings.getInstance().pro = true;
		// The notification page is opened in the same activity, and idling the looper lets the
		// fragment transaction commit before its preferences are clicked.
		activity.switchToHeader(NotificationFragment.class.getName(), null);
		shadowOf(getMainLooper()).idle();

		click(activity, activity.getString(R.string.adw_notifier_settings_key));
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
		click(activity, activity.getString(R.string.holo_notifier_settings_key));
		assertEquals(holo, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void aboutPageEntriesStartTheirIntents() {
		LauncherSettingsActivity activity = open(AboutFragment.class);
		// Keys and actions are paired by index: clicking the i-th key must start an intent with
		// the i-th action, and the key names the failure.
		String[] keys = { activity.getString(R.string.about_key), activity.getString(R.string.rate_app_key), "share_app",
				activity.getString(R.string.more_apps_key), "translate_key" };
		String[] actions = { android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER,
				Intent.ACTION_VIEW, Intent.ACTION_SENDTO };
		for (int i = 0; i < keys.length; i++) {
			click(activity, keys[i]);
			assertEquals(keys[i], actions[i], shadowOf(activity).getNextStartedActivity().getAction());
		}
		// Confirming the help dialog opens this package's market page and dismisses the dialog.
		click(activity, "help_key");
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(help);
		ok(help);
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(help.isShowing());
	}
}
