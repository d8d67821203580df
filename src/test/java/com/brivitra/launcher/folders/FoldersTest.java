/*
 * Robolectric tests of the drawer's hidden-app editor and of the drawer folder screens. Before
 * each test, install registers three fake launchable apps in the shadow package manager, and the
 * editors then list them. Rows are tapped with ListView.performItemClick at the position where the
 * app's component string is found. Results are read from the shared AppSettings: its modified
 * flag, the hidden-app set in LauncherSettings, and folderStore together with its keys in the
 * default preferences. The folder flow passes data through started-for-result intents, and edit
 * replays each result into the list activity.
 */
package com.brivitra.launcher.folders;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.AppSettings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
	/**
	 * Component strings in package/class form, the form ComponentName.unflattenFromString parses
	 * and the editors compare against.
	 */
	static final String MAIL = "com.a.mail/com.a.mail.Main";
	static final String MAPS = "com.b.maps/com.b.maps.Main";
	static final String NOTES = "com.c.notes/com.c.notes.Main";
	private AppSettings settings;

	/** Installs launchable apps for the given components; the editors load the app list themselves. */
	static AppSettings install(String... components) throws Exception {
		// Each component gets an activity and a MAIN/LAUNCHER filter, so a query for launchable
		// apps returns it.
		for (String c : components) {
			ComponentName cn = ComponentName.unflattenFromString(c);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
		}
		return AppSettings.getInstance();
	}

	/**
	 * A linear search by component string that returns -1 when the app is not listed. The tests
	 * use -1 to prove an app is left out.
	 */
	static int indexOf(List apps, String component) {
		for (int i = 0; i < apps.size(); i++) {
			if (((AppInfo) apps.get(i)).getComponentString().equals(component)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * getChildAt indexes the visible children only, so the adapter position is shifted by the
	 * first visible position. A row off screen gives null.
	 */
	static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps the row of the app, as a user toggles or picks it. */
	static void tap(ListView list, List apps, String component) {
		int position = indexOf(apps, component);
		// Idling after the click lets any work the handler posted run before the caller asserts.
		list.performItemClick(row(list, position), position, position);
		shadowOf(getMainLooper()).idle();
	}

	@Before
	public void setUp() throws Exception {
		settings = install(MAIL, MAPS, NOTES);
	}

	@Test
	public void hiddenAppsAreStoredBySaveOnly() {
		DrawerFolderEditor editor = Robolectric.buildActivity(DrawerFolderEditor.class).setup().get();
		// GEL's own entry, flattened like the constants. A fresh editor already has it checked.
		String gel = RuntimeEnvironment.getApplication().getPackageName() + "/com.android.launcher3.GEL";
		assertTrue((Boolean) editor.checkedStates.get(gel));
		tap(editor.listView, editor.apps, MAIL);
		tap(editor.listView, editor.apps, MAPS);
		// Menu.FIRST + 1 saves. The stored hidden set is GEL plus the two tapped apps, and saving
		// sets modified.
		shadowOf(editor).clickMenuItem(Menu.FIRST + 1);
		assertTrue(settings.modified);
		assertEquals(new TreeSet(Arrays.asList(gel, MAIL, MAPS)), new TreeSet(settings.getLauncherSettings().getHiddenApps()));

		// A reopened editor shows the saved state both in the row's checkbox and in checkedStates.
		editor = Robolectric.buildActivity(DrawerFolderEditor.class).setup().get();
		int mail = indexOf(editor.apps, MAIL);
		assertTrue(((CheckBox) row(editor.listView, mail).findViewById(R.id.app_checked)).isChecked());
		assertTrue((Boolean) editor.checkedStates.get(MAPS));
		// Tapping an icon launches its app.
		row(editor.listView, mail).findViewById(R.id.app_icon).performClick();
		assertEquals(MAIL, shadowOf(editor).getNextStartedActivity().getComponent().flattenToString());
		tap(editor.listView, editor.apps, NOTES);
		// Menu.FIRST leaves without saving: the editor finishes and the NOTES tap is not stored.
		shadowOf(editor).clickMenuItem(Menu.FIRST);
		assertTrue(editor.isFinishing());
		assertFalse(settings.getLauncherSettings().getHiddenApps().contains(NOTES));
	}

	/** Runs FolderEditActivity as started by the list, names the folder, taps apps and saves. */
	private String edit(DrawerFoldersActivity list, int request, String name, String... apps) {
		// Takes the latest start-for-result from the list and checks its request code. In this
		// file 1 creates a folder and 2 edits one. The editor's result is fed back to the list,
		// and the folder id from the result is returned.
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(request, started.requestCode);
		FolderEditActivity editor = Robolectric.buildActivity(FolderEditActivity.class, started.intent).setup().get();
		((EditText) editor.findViewById(R.id.folder_name)).setText(name);
		for (String app : apps) {
			tap(editor.listView, editor.apps, app);
		}
		shadowOf(editor).clickMenuItem(Menu.FIRST + 1);
		Intent result = shadowOf(editor).getResultIntent();
		shadowOf(list).receiveResult(started.intent, shadowOf(editor).getResultCode(), result);
		shadowOf(getMainLooper()).idle();
		return result.getStringExtra(FolderEditActivity.extraIdKey);
	}

	@Test
	public void drawerFolderIsCreatedRenamedAndRemoved() {
		// Without pro the folders list finishes as soon as it opens.
		assertTrue(Robolectric.buildActivity(DrawerFoldersActivity.class).setup().get().isFinishing());
		settings.pro = true;
		DrawerFoldersActivity list = Robolectric.buildActivity(DrawerFoldersActivity.class).setup().get();
		// Menu item 1 starts the editor for a new folder.
		shadowOf(list).clickMenuItem(1);
		String id = edit(list, 1, "Work", MAIL, MAPS);
		DrawerFolderStore store = settings.folderStore;
		assertEquals(new HashSet(Arrays.asList(MAIL, MAPS)), store.getFolderItems(id));
		ListView rows = list.getListView();
		assertEquals("Work", ((TextView) row(rows, 0).findViewById(R.id.editors_folder_name)).getText().toString());

		// Tapping a row edits that folder. No apps are tapped, so only the name changes.
		rows.performItemClick(row(rows, 0), 0, 0);
		edit(list, 2, "Office");
		assertEquals("Office", store.getFolderName(id));
		assertEquals("Office", ((TextView) row(rows, 0).findViewById(R.id.editors_folder_name)).getText().toString());

		// Removal asks first. The negative button keeps the folder, and the positive one deletes
		// it together with both preference keys for its id.
		row(rows, 0).findViewById(R.id.editors_folder_remove).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, rows.getCount());
		row(rows, 0).findViewById(R.id.editors_folder_remove).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(0, rows.getCount());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(list);
		assertTrue(store.getFolderNames().isEmpty());
		assertFalse(prefs.contains("drawer_folder_name_" + id));
		assertFalse(prefs.contains("drawer_folder_items_" + id));
	}

	@Test
	public void appInOneFolderIsNotOfferedInAnother() {
		DrawerFolderStore store = settings.folderStore;
		// Folder f1 holding MAIL is seeded straight into the store. An editor started without an
		// id must not offer MAIL, while editing f1 must show it checked.
		store.putStringSet("drawer_folder_list", new HashSet(Arrays.asList("f1")));
		store.putStringSet("drawer_folder_items_f1", new HashSet(Arrays.asList(MAIL)));
		FolderEditActivity other = Robolectric.buildActivity(FolderEditActivity.class).setup().get();
		assertEquals(-1, indexOf(other.apps, MAIL));
		assertTrue(indexOf(other.apps, MAPS) >= 0);
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), FolderEditActivity.class).putExtra(FolderEditActivity.extraIdKey, "f1");
		FolderEditActivity same = Robolectric.buildActivity(FolderEditActivity.class, edit).setup().get();
		assertTrue((Boolean) same.checkedStates.get(MAIL));
	}
}
