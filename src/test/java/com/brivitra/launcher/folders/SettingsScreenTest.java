/*
 * Robolectric tests for the launcher settings screen and its preference pages. The open helper
 * starts LauncherSettingsActivity straight on one page. page, pref, click, ok and choose then find
 * and drive preferences and their dialogs, idling the main looper after each step so posted
 * changes land before the checks. The tests check the values stored in LauncherSettings and
 * AppSettings, the summaries shown, the pro-only limits, and the pickers started for app and
 * shortcut actions and for a folder picture.
 */
package com.brivitra.launcher.folders;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.android.launcher3.AppSettings;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	static LauncherSettingsActivity open(Class<?> page) {
		// EXTRA_SHOW_FRAGMENT opens the named page directly instead of the header list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherSettingsActivity.class)
				.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, page.getName());
		return Robolectric.buildActivity(LauncherSettingsActivity.class, intent).setup().get();
	}

	static PreferenceFragment page(Activity activity) {
		// The shown page is taken to be the fragment at index 0 of the fragment manager.
		return (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
	}

	static Preference pref(Activity activity, int key) {
		// Preference keys come from string resources, so the resource id is resolved first.
		return page(activity).findPreference(activity.getString(key));
	}

	static void click(Activity activity, Preference pref) {
		// Passing the preference screen clicks the preference as a user tap would, so a dialog
		// preference opens its dialog.
		pref.performClick(page(activity).getPreferenceScreen());
		shadowOf(getMainLooper()).idle();
	}

	static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** Picks an entry of a list preference the way the user does, in its dialog. */
	static void choose(Activity activity, ListPreference pref, String value) {
		click(activity, pref);
		// findIndexOfValue turns the stored value into the row to tap, so callers pass entry
		// values, not labels.
		shadowOf((AlertDialog) pref.getDialog()).clickOnItem(pref.findIndexOfValue(value));
		shadowOf(getMainLooper()).idle();
	}

	private static SeekBar seekBar(View view) {
		// Searches depth first and returns the first SeekBar found, or null.
		if (view instanceof SeekBar) {
			return (SeekBar) view;
		}
		// The ViewGroup check in the loop condition lets leaf views skip the loop and return null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void headerListOpensNinePagesWithTheirSummaries() {
		// Without a page extra the activity shows its header list.
		LauncherSettingsActivity activity = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
		LauncherSettings settings = activity.settings;
		ListAdapter headers = activity.getListAdapter();
		// Page i is checked through the preference named keys[i]; the about page is found by its
		// resource key instead.
		assertEquals(9, headers.getCount());
		String[] keys = { "desktop_grid", "drawer_portrait_grid", "dock_icon_scale", "preview_style", "icon_size",
				"home_button_action", "enable_unread_counts", "set_default_launcher", "about" };
		// The backup page names the default launcher: this one, the only home app here.
		String[] summaries = { settings.getDesktopGrid(), settings.getDrawerPortraitGrid(), settings.getDockIconScale() + "%",
				null, "48dp", activity.getString(R.string.action_none), activity.getString(R.string.only_for_prime),
				activity.getString(R.string.application_name), null };
		for (int i = 0; i < 9; i++) {
			// Clicking a header opens its page; the idle lets the fragment be attached before it
			// is looked up.
			activity.onHeaderClick((PreferenceActivity.Header) headers.getItem(i), i);
			shadowOf(getMainLooper()).idle();
			Preference pref = page(activity).findPreference(i == 8 ? activity.getString(R.string.about_key) : keys[i]);
			assertNotNull(keys[i], pref);
			if (i == 8) {
				// The about title is the app name followed by the version name, here " 1.0".
				assertEquals(activity.getString(R.string.application_name) + " 1.0", pref.getTitle());
			} else {
				// A list's summary is its entry.
				assertEquals(keys[i], i == 3 ? ((ListPreference) pref).getEntry() : summaries[i], String.valueOf(pref.getSummary()));
			}
		}
	}

	@Test
	public void gridSeekBarAndColourAreStoredForLauncherSettings() {
		LauncherSettingsActivity desktop = open(DesktopFragment.class);
		DialogPreference grid = (DialogPreference) pref(desktop, R.string.desktop_grid_key);
		click(desktop, grid);
		View view = grid.getDialog().getWindow().getDecorView();
		((SeekBar) view.findViewById(R.id.seekbar_rows)).setProgress(4);
		((SeekBar) view.findViewById(R.id.seekbar_columns)).setProgress(2);
		ok(grid.getDialog());
		// Progress counts from the grid minimum, 2.
		assertEquals(6, desktop.settings.getDesktopRows());
		assertEquals(4, desktop.settings.getDesktopCols());
		// The grid is stored and summarised as rows then columns, so 6 and 4 read "64".
		assertEquals("64", desktop.settings.getDesktopGrid());
		assertEquals("64", grid.getSummary());
		// Saving also sets AppSettings.modified.
		assertTrue(AppSettings.getInstance().modified);
		// Opened again, the dialog shows the saved size.
		click(desktop, grid);
		// The reopened dialog shows progress 4 again, that is, 6 stored rows less the minimum of
		// 2.
		assertEquals(4, ((SeekBar) grid.getDialog().getWindow().getDecorView().findViewById(R.id.seekbar_rows)).getProgress());
		grid.getDialog().dismiss();

		// The colour picker's first bar is the alpha.
		DialogPreference color = (DialogPreference) pref(desktop, R.string.desktop_label_color_key);
		int before = desktop.settings.getDesktopLabelColor();
		click(desktop, color);
		// Alpha 0x80 replaces only the top byte: a colour of 0xffffffff becomes 0x80ffffff.
		seekBar(color.getDialog().getWindow().getDecorView()).setProgress(0x80);
		ok(color.getDialog());
		assertEquals((before & 0xffffff) | 0x80000000, desktop.settings.getDesktopLabelColor());

		LauncherSettingsActivity icons = open(IconFragment.class);
		DialogPreference size = (DialogPreference) pref(icons, R.string.icon_size_key);
		click(icons, size);
		// The bar starts at 24dp.
		seekBar(size.getDialog().getWindow().getDecorView()).setProgress(40);
		ok(size.getDialog());
		assertEquals(64, icons.settings.getIconSize());
		assertEquals("64dp", size.getSummary());
	}

	@Test
	public void withoutProTheProEntriesAreLockedAndThePurchaseAnswersUnpaid() throws Exception {
		// The prime app is installed but holds no licence: the re-check runs, stores its time and
		// leaves pro off.
		PackageInfo prime = new PackageInfo();
		// Installing the prime package makes the activity run the licence re-check when it opens.
		prime.packageName = "com.brivitra.launcher.mi.prime";
		prime.versionCode = 1;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(prime);
		LauncherSettingsActivity activity = open(DesktopFragment.class);
		DataPreferenceStore store = new DataPreferenceStore(activity);
		// The check runs off the main thread, so the test waits up to 250 rounds of 20 ms for it
		// to store its time under "lc".
		for (int i = 0; i < 250 && store.getLong("lc") == 0; i++) {
			Thread.sleep(20);
		}
		// The idle delivers anything the check posted back to the main thread before pro is read.
		shadowOf(getMainLooper()).idle();
		assertTrue(store.getLong("lc") > 0);
		assertFalse(AppSettings.getInstance().pro);

		Preference lastPage = pref(activity, R.string.use_last_page_key);
		// Without pro this entry is disabled and its summary says it needs prime.
		assertFalse(lastPage.isEnabled());
		assertEquals(activity.getString(R.string.only_for_prime), lastPage.getSummary());
		ListPreference effects = (ListPreference) pref(activity, R.string.desktop_scrolling_effect_key);
		// Without pro the effects list offers 3 entries, and the third one's value is "4".
		assertEquals(3, effects.getEntries().length);
		assertEquals("4", effects.getEntryValues()[2]);

		// The purchase button leaves pro off and shows a purchase-failed toast.
		activity.findViewById(R.id.btn_pro).performClick();
		assertFalse(AppSettings.getInstance().pro);
		assertEquals(activity.getString(R.string.settings_purchase_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appActionStoresThePickedApp() {
		LauncherSettingsActivity activity = open(GestureFragment.class);
		ListPreference home = (ListPreference) pref(activity, R.string.home_button_action_key);
		// Choosing APP starts the app picker for a result.
		choose(activity, home, "APP");
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AppPickerActivity.class.getName(), request.intent.getComponent().getClassName());

		AppPickerActivity picker = Robolectric.buildActivity(AppPickerActivity.class, request.intent).setup().get();
		ListView list = picker.getListView();
		// The first picker row is expected to be the first app in the model's allApps list, which
		// is read below.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		com.android.launcher3.AppInfo app = (com.android.launcher3.AppInfo) AppSettings.getInstance().getModel().allApps.data.get(0);
		// An app action is stored as three prefs: name, component and intent URI.
		assertEquals(String.valueOf(app.title), activity.settings.getStringPref("home_button_action_app_name"));
		assertEquals(app.getComponentString(), activity.settings.getStringPref("home_button_action_app_component"));
		assertEquals(app.intent.toURI(), activity.settings.getStringPref("home_button_action_app_intent"));
		assertEquals("APP", activity.settings.getHomeButtonAction());
		// The summaries are rebuilt from storage so the new summary can be checked.
		activity.setupGesturePrefs(page(activity).getPreferenceManager());
		// An app action's summary is the launch-app label followed by ": " and the app title.
		assertEquals(activity.getString(R.string.launch_app) + ": " + app.title, home.getSummary());
	}

	@Test
	public void shortcutActionStoresTheCreatedShortcut() {
		LauncherSettingsActivity activity = open(GestureFragment.class);
		choose(activity, (ListPreference) pref(activity, R.string.menu_button_action_key), "SHORTCUT");
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ShortcutPickerActivity.class.getName(), pick.intent.getComponent().getClassName());

		// This app's own shortcut creator (the launcher actions) is among those listed.
		ShortcutPickerActivity picker = Robolectric.buildActivity(ShortcutPickerActivity.class, pick.intent).setup().get();
		ListView list = picker.getListView();
		int creator = 0;
		// The launcher's own creator is looked up by activity name because its row position can
		// vary.
		while (!((AppInfo) list.getAdapter().getItem(creator)).activityName.equals(FolderListActivity.class.getName())) {
			creator++;
		}
		// performItemClick with a null view is enough for the picker to set its result.
		list.performItemClick(null, creator, 0);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		// With the picker's choice in hand, the activity starts that creator for a result.
		ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FolderListActivity.class.getName(), create.intent.getComponent().getClassName());
		FolderListActivity shortcuts = Robolectric.buildActivity(FolderListActivity.class, create.intent).setup().get();
		ListView rows = shortcuts.getListView();
		// Row 0 of FolderListActivity is the all-apps action.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent result = shadowOf(shortcuts).getResultIntent();
		shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, result);

		assertEquals(result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME), activity.settings.getStringPref("menu_button_action_shortcut_name"));
		Intent stored = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// The shortcut intent is stored as toUri(0), next to its name.
		assertEquals(stored.toUri(0), activity.settings.getStringPref("menu_button_action_shortcut_intent"));
	}

	@Test
	public void notifierWithoutItsAppIsTurnedOffAndOffersThePlayStore() {
		LauncherSettingsActivity activity = open(NotificationFragment.class);
		CheckBoxPreference adw = (CheckBoxPreference) pref(activity, R.string.enable_adw_notifier_key);
		// The ADW notifier app is not installed, so the check is turned back off and a dialog
		// appears.
		click(activity, adw);
		assertFalse(adw.isChecked());
		assertFalse(activity.settings.isEnableAdwNotifier());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		ok(dialog);
		// Confirming the dialog opens the notifier's Play Store page.
		assertEquals("market://details?id=org.adw.launcher.notifications", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void folderPreviewStyleAndBackgroundAreStored() throws Exception {
		LauncherSettingsActivity activity = open(FolderFragment.class);
		// The style list shows each entry's icon, the current one checked.
		ListPreference style = (ListPreference) pref(activity, R.string.preview_style_key);
		click(activity, style);
		// The style dialog uses custom rows with an icon and a checkable label.
		ListView rows = ((AlertDialog) style.getDialog()).getListView();
		View current = rows.getAdapter().getView(style.findIndexOfValue(style.getValue()), null, rows);
		assertNotNull(((ImageView) current.findViewById(R.id.settings_list_icon)).getDrawable());
		assertTrue(((Checkable) current.findViewById(R.id.settings_list_label)).isChecked());
		shadowOf((AlertDialog) style.getDialog()).clickOnItem(0);
		shadowOf(getMainLooper()).idle();
		// Entry 0 of the list stores preview style 1.
		assertEquals(1, activity.settings.getPreviewStyle());
		assertEquals(style.getEntries()[0], style.getSummary());

		ListPreference background = (ListPreference) pref(activity, R.string.preview_background_key);
		choose(activity, background, "5");
		// Value "5" gives a black background and value "99" a white one; choosing "99" also starts
		// a picture chooser.
		assertEquals(Color.BLACK, activity.settings.getFolderPreviewColor());
		choose(activity, background, "99");
		assertEquals(Color.WHITE, activity.settings.getFolderPreviewColor());
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Uri picture = Uri.parse("content://pictures/1");
		// A one-byte stream is enough, since the check is only that a non-empty file gets written.
		shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1 }));
		// modified is cleared first so the assert below shows that the picture result itself sets
		// it.
		AppSettings.getInstance().modified = false;
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
		// The picture is copied into the app's files directory as images/custom_folder_bg.png.
		assertTrue(new File(activity.getFilesDir(), "images/custom_folder_bg.png").length() > 0);
		assertTrue(AppSettings.getInstance().modified);
	}

	@Test
	public void iconThemeChoiceIsStored() {
		LauncherSettingsActivity activity = open(IconFragment.class);
		Preference theme = pref(activity, R.string.icon_pack_key);
		click(activity, theme);
		// The list: none, then the built-in theme.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(getMainLooper()).idle();
		LauncherSettings settings = activity.settings;
		// The built-in theme is stored as the launcher's own package with type "default".
		assertEquals("com.brivitra.launcher.mi", settings.getIconPackPackage());
		assertEquals(activity.getString(R.string.application_name), settings.getIconPackName());
		assertEquals("default", settings.getIconPackType());
		// The theme preference shows the chosen pack's name as its summary.
		assertEquals(settings.getIconPackName(), theme.getSummary());
	}
}
