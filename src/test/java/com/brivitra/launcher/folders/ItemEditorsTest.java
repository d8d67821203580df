/*
 * Robolectric tests for the per-item editors: the gesture action editor, the label and icon
 * editor, the folder app picker, and the launcher action shortcuts. setUp installs the MAIL and
 * MAPS apps and registers a fake activity that answers ACTION_CREATE_SHORTCUT. Each test hands the
 * item to an editor through settings.editingItem before building the activity. It then drives any
 * picker the editor starts by building that picker with the started intent and passing the
 * picker's result back through receiveResult. It finally checks what was stored in
 * GestureSettings, the launcher database or the editor's result intent.
 */
package com.brivitra.launcher.folders;

import static android.os.Looper.getMainLooper;
import static com.brivitra.launcher.folders.FoldersTest.MAIL;
import static com.brivitra.launcher.folders.FoldersTest.MAPS;
import static com.brivitra.launcher.folders.FoldersTest.indexOf;
import static com.brivitra.launcher.folders.FoldersTest.row;
import static com.brivitra.launcher.folders.FoldersTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.AppSettings;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.LauncherModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ItemEditorsTest {
	/**
	 * Registered in setUp as an activity for ACTION_CREATE_SHORTCUT, so the shortcut picker lists
	 * it beside the launcher's own FolderListActivity.
	 */
	private static final ComponentName CREATOR = new ComponentName("com.d.contacts", "com.d.contacts.MakeShortcut");
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Returned by FoldersTest.install; its model's allApps list is where addItem looks up the
	 * installed components.
	 */
	private AppSettings settings;
	/**
	 * Reads back the gesture choices the editors store, keyed by action name and item id.
	 */
	private GestureSettings gestures;

	@Before
	public void setUp() throws Exception {
		// Both apps must be installed before any test can turn them into shortcuts or pick them in
		// a picker.
		settings = FoldersTest.install(MAIL, MAPS);
		// Both calls are needed: the activity must exist in the package manager, and the filter
		// makes it resolve for CREATE_SHORTCUT queries.
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(CREATOR);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(CREATOR, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
		gestures = new GestureSettings(context);
	}

	/** A home-screen shortcut to the app, saved in the launcher database. */
	private ShortcutInfo addItem(String component, long container) {
		// Uses the launcher3 AppInfo found at the component's index in allApps, unlike the
		// folders-package AppInfo the pickers list.
		ShortcutInfo item = ((AppInfo) settings.getModel().allApps.data.get(indexOf(settings.getModel().allApps.data, component))).makeShortcut();
		// The item is saved before an editor opens it, because the gesture keys checked later end
		// with item.id.
		LauncherModel.addOrMoveItemInDatabase(context, item, container, 0, 0, 0);
		return item;
	}

	/** Opens the actions editor the way GEL's long-press menu does. */
	private ItemActionActivity openActions(ItemInfo item) {
		// The editor reads the item from settings.editingItem when it is created, so this must be
		// set before the activity is built.
		settings.editingItem = item;
		ItemActionActivity activity = Robolectric.buildActivity(ItemActionActivity.class).setup().get();
		// Runs posted main-thread work, such as spinner selection callbacks, so the activity is
		// fully settled before the test inspects it.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** Selects as the spinner's drop-down does (Robolectric's setSelection(int) reports twice). */
	private static void select(ItemActionActivity activity, Spinner spinner, String action) {
		// The position is the action's index in actionValues, so it matches the editor's own list
		// of values; the false argument turns off the selection animation.
		spinner.setSelection(Arrays.asList(activity.actionValues).indexOf(action), false);
		// Idling delivers the selection callback, which is what starts any picker for APP or
		// SHORTCUT.
		shadowOf(getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void actionsArePickedStoredAndShown() {
		ShortcutInfo item = addItem(MAIL, LauncherModel.CONTAINER_DESKTOP);
		ItemActionActivity actions = openActions(item);
		assertNull(shadowOf(actions).getNextStartedActivityForResult());

		// Picking APP starts the app picker for a result; the test runs that picker, taps MAPS and
		// returns its result intent to the editor.
		select(actions, actions.tapActionSpinner, "APP");
		ShadowActivity.IntentForResult pick = shadowOf(actions).getNextStartedActivityForResult();
		AppPickerActivity picker = Robolectric.buildActivity(AppPickerActivity.class, pick.intent).setup().get();
		tap(picker.getListView(), picker.apps, MAPS);
		shadowOf(actions).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		// SHORTCUT is handled in two steps: first a picker of shortcut creators, then the chosen
		// creator itself.
		select(actions, actions.swipeUpActionSpinner, "SHORTCUT");
		ShadowActivity.IntentForResult pickShortcut = shadowOf(actions).getNextStartedActivityForResult();
		ShortcutPickerActivity shortcuts = Robolectric.buildActivity(ShortcutPickerActivity.class, pickShortcut.intent).setup().get();
		assertEquals(context.getString(R.string.title_select_shortcut), shortcuts.getTitle().toString());
		ListView list = shortcuts.getListView();
		// The creator and the launcher's own FolderListActivity answer CREATE_SHORTCUT.
		assertEquals(2, list.getCount());
		// The two rows can come in either order, so the creator's row is found by comparing
		// activity names.
		int creator = ((com.brivitra.launcher.folders.AppInfo) list.getItemAtPosition(0)).activityName.equals(CREATOR.getClassName()) ? 0 : 1;
		list.performItemClick(row(list, creator), creator, creator);
		Intent chosen = shadowOf(shortcuts).getResultIntent();
		assertEquals(Intent.ACTION_CREATE_SHORTCUT, chosen.getAction());
		// Once it gets the picker's choice, the editor starts the chosen creator for a result on
		// its own.
		shadowOf(actions).receiveResult(pickShortcut.intent, Activity.RESULT_OK, chosen);
		ShadowActivity.IntentForResult create = shadowOf(actions).getNextStartedActivityForResult();
		assertEquals(CREATOR, create.intent.getComponent());
		// The creator answers with a CALL_PRIVILEGED intent; the assertions below expect it to be
		// stored as ACTION_CALL.
		Intent call = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:123"));
		shadowOf(actions).receiveResult(create.intent, Activity.RESULT_OK,
				new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Ann").putExtra(Intent.EXTRA_SHORTCUT_INTENT, call));
		// Nothing is written to GestureSettings until OK is clicked.
		actions.findViewById(R.id.ok).performClick();

		long id = item.id;
		assertEquals("APP", gestures.getTapAction(id));
		assertEquals(MAPS, gestures.getString("tap_component_" + id, null));
		assertEquals("SHORTCUT", gestures.getSwipeUpAction(id));
		assertEquals("Call Ann", gestures.getString("swipe_up_shortcut_name_" + id, null));
		// The stored form is toUri(0) of the rewritten intent, so "tel:123" under CALL_PRIVILEGED
		// is saved as ACTION_CALL with "tel:123".
		assertEquals(new Intent(Intent.ACTION_CALL, Uri.parse("tel:123")).toUri(0), gestures.getString("swipe_up_shortcut_intent_" + id, null));

		// Reopening restores both spinners from storage without starting any picker, as the null
		// check below confirms.
		actions = openActions(item);
		assertEquals("SHORTCUT", actions.actionValues[actions.swipeUpActionSpinner.getSelectedItemPosition()]);
		// For an APP action the detail line shows the stored component's class name.
		assertEquals("com.b.maps.Main", text(actions, R.id.tap_action_detail));
		assertEquals("Call Ann", text(actions, R.id.swipe_up_action_detail));
		assertNull(shadowOf(actions).getNextStartedActivityForResult());
		// The app picker marks the stored choice.
		select(actions, actions.tapActionSpinner, "NONE");
		select(actions, actions.tapActionSpinner, "APP");
		Intent again = shadowOf(actions).getNextStartedActivityForResult().intent;
		// The picker intent carries the stored component, so the picker can mark the current
		// choice.
		assertEquals(MAPS, again.getStringExtra(AppPickerActivity.extraAppComponentValue));
	}

	@Test
	public void cancelStoresNoActionAndFolderOffersOpenThisFolder() {
		FolderInfo folder = new FolderInfo();
		// The folder is saved on the desktop so it has an id for the gesture keys.
		LauncherModel.addOrMoveItemInDatabase(context, folder, LauncherModel.CONTAINER_DESKTOP, 0, 1, 0);
		ItemActionActivity actions = openActions(folder);
		// For a folder, the second tap-action entry reads "open this folder".
		assertEquals(context.getString(R.string.open_this_folder), actions.tapActionSpinner.getAdapter().getItem(1).toString());
		select(actions, actions.swipeDownActionSpinner, "DRAWER");
		// Cancel is clicked after a selection has been made, so this checks that the selection is
		// thrown away.
		actions.findViewById(R.id.cancel).performClick();
		assertTrue(actions.isFinishing());
		assertNull(settings.editingItem);
		// With no key written, reading the swipe-down action falls back to "NONE".
		assertEquals("NONE", gestures.getSwipeDownAction(folder.id));
		assertFalse(gestures.prefs.contains("swipe_down_" + folder.id));
	}

	@Test
	public void editRenamesAndTakesAnIconFromThePacks() throws Exception {
		ComponentName goTheme = new ComponentName("com.e.gopack", "com.e.gopack.Theme");
		// The GO theme action with the DEFAULT category is what makes this activity resolve as a
		// second icon pack.
		IntentFilter go = new IntentFilter("com.gau.go.launcherex.theme");
		go.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(goTheme);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(goTheme, go);
		settings.editingItem = addItem(MAIL, LauncherModel.CONTAINER_DESKTOP);
		// ACTION_EDIT makes ShortcutCreateActivity edit settings.editingItem instead of creating a
		// new shortcut.
		ShortcutCreateActivity editor = Robolectric.buildActivity(ShortcutCreateActivity.class, new Intent(Intent.ACTION_EDIT)).setup().get();
		EditText label = (EditText) editor.findViewById(R.id.label);
		// The label starts from the shortcut's title, which here is the activity class name.
		assertEquals("com.a.mail.Main", label.getText().toString());
		label.setText("Post");
		editor.findViewById(R.id.pick_icon).performClick();
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		// No default icon for a shortcut: that choice is a folder's.
		assertEquals(3, choices.getListView().getCount());
		// Choice 2 opens a second dialog listing the icon packs: the built-in one at row 0 and the
		// GO pack at row 1.
		shadowOf(choices).clickOnItem(2);
		AlertDialog packs = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, packs.getListView().getCount());
		shadowOf(packs).clickOnItem(1);
		// A GO pack is opened through an external intent that names the pack type and package in
		// extras.
		Intent goPack = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals("go_icons", goPack.getStringExtra("com.anddoes.launcher.THEME_TYPE"));
		assertEquals("com.e.gopack", goPack.getStringExtra("com.anddoes.launcher.THEME_PACKAGE_NAME"));

		// showDialog(2) shows the same cached dialog again, so the earlier packs reference can be
		// clicked once more.
		editor.showDialog(2);
		shadowOf(packs).clickOnItem(0);
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		// Request code 3 is the icon pack request, the same code the next test names for a pack.
		assertEquals(3, started.requestCode);
		// The icons load on the caller's thread, so the grid is filled when the looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		IconPackActivity icons = Robolectric.buildActivity(IconPackActivity.class, started.intent).setup().get();
		shadowOf(getMainLooper()).idle();
		assertTrue(icons.iconGrid.getAdapter().getCount() > 1);
		// Position 0 picks the first icon; the view argument can be null here.
		icons.iconGrid.performItemClick(null, 0, 0);
		// The icon activity's own result code and intent are passed back unchanged.
		shadowOf(editor).receiveResult(started.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
		editor.findViewById(R.id.ok).performClick();

		Intent result = shadowOf(editor).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals("Post", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Bitmap icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		// The chosen icon is scaled to the launcher icon size before it is returned.
		assertEquals(settings.getIconSize(), icon.getWidth());
		// The editor also records in AppSettings that a custom icon was chosen.
		assertTrue(settings.customIconPicked);
	}

	@Test
	public void galleryPictureIsFittedToTheIconSizeAndEmptyAnswersChangeNothing() {
		settings.editingItem = addItem(MAPS, LauncherModel.CONTAINER_DESKTOP);
		ShortcutCreateActivity editor = Robolectric.buildActivity(ShortcutCreateActivity.class, new Intent(Intent.ACTION_EDIT)).setup().get();
		// A crop (request 2) or an icon pack (request 3) answering OK with no data leaves no icon.
		editor.findViewById(R.id.pick_icon).performClick();
		// Choice 1 starts the crop request; answering it OK with null data must not set an icon.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		editor.showDialog(2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		// After both empty answers the editor still has no icon.
		assertNull(editor.iconBitmap);
		editor.findViewById(R.id.pick_icon).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
		// Choice 0 is the gallery, request code 1.
		assertEquals(1, gallery.requestCode);
		Uri picture = Uri.parse("content://media/picture/1");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 400 by 300 picture, not square, shows that both sides are fitted to the icon size.
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The editor reads the picture through the content resolver, so the PNG bytes are
		// registered under the returned URI.
		shadowOf(context.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
		editor.findViewById(R.id.ok).performClick();
		Bitmap icon = shadowOf(editor).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		assertEquals(settings.getIconSize(), icon.getWidth());
		assertEquals(settings.getIconSize(), icon.getHeight());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anOpaqueIconShrunkIntoTheBoxKeepsClearMargins() {
		// A 96 by 64 image scaled into a 48 by 48 box keeps its aspect ratio as 48 by 32, which
		// leaves 16 spare rows; the test expects row 2 to be clear margin. RGB_565 has no alpha
		// channel, so any transparency must come from the box.
		Bitmap wide = Bitmap.createBitmap(96, 64, Bitmap.Config.RGB_565);
		wide.eraseColor(Color.RED);
		Drawable scaled = new IconScaler(48, 48, context.getResources().getDisplayMetrics())
				.scaleDrawable(new BitmapDrawable(context.getResources(), wide));
		Bitmap box = ((BitmapDrawable) scaled).getBitmap();
		assertEquals(Color.RED, box.getPixel(24, 24));
		assertEquals(0, Color.alpha(box.getPixel(24, 2)));
	}

	@Test
	public void folderDefaultIconAndCancel() {
		FolderInfo folder = new FolderInfo();
		// A folder editor needs the folder's icon bitmap and a FolderIcon for that folder in
		// AppSettings.
		folder.icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		settings.editingItem = folder;
		settings.editingFolderIcon = new com.android.launcher3.FolderIcon(context, folder);
		ShortcutCreateActivity editor = Robolectric.buildActivity(ShortcutCreateActivity.class, new Intent(Intent.ACTION_EDIT)).setup().get();
		editor.findViewById(R.id.pick_icon).performClick();
		// Choice 3, which only folders get, goes back to the default folder icon and clears any
		// picked bitmap.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertNull(editor.iconBitmap);
		editor.findViewById(R.id.cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
		// Cancel also clears the editing item, just as OK does.
		assertNull(settings.editingItem);
	}

	@Test
	public void folderAppsFollowTheChecks() {
		FolderInfo folder = new FolderInfo();
		folder.title = "Folder";
		LauncherModel.addOrMoveItemInDatabase(context, folder, LauncherModel.CONTAINER_DESKTOP, 0, 1, 0);
		// The folder holds one app shortcut and one web-link shortcut that belongs to no app.
		ShortcutInfo mail = addItem(MAIL, folder.id);
		ShortcutInfo web = new ShortcutInfo();
		web.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com"));
		LauncherModel.addOrMoveItemInDatabase(context, web, folder.id, 0, 1, 0);
		// The items are added to the in-memory folder as well, because the sync activity reads
		// folder.contents.
		folder.add(mail);
		folder.add(web);
		settings.editingItem = folder;
		GestureSettings gestures = new GestureSettings(context);
		// A gesture for mail is stored so the test can check that removing mail from the folder
		// removes its gesture too.
		gestures.putString("tap_" + mail.id, "APP");
		AppFolderSync sync = Robolectric.buildActivity(AppFolderSync.class).setup().get();
		// Apps already in the folder start out checked.
		assertTrue((Boolean) sync.checkedStates.get(MAIL));
		// Each tap toggles a row: MAIL is unchecked and MAPS is checked.
		tap(sync.listView, sync.apps, MAIL);
		tap(sync.listView, sync.apps, MAPS);
		// The second menu item writes the checked set to the folder.
		shadowOf(sync).clickMenuItem(Menu.FIRST + 1);

		HashSet stored = new HashSet();
		// The folder contents are reloaded from the database, so the check covers what was really
		// stored.
		for (Object item : LauncherModel.loadItems(context)) {
			if (item instanceof FolderInfo) {
				for (Object child : ((FolderInfo) item).contents) {
					stored.add(((ShortcutInfo) child).getComponentString());
				}
			}
		}
		// The web link is kept even though the app list has no row for it.
		assertEquals(new HashSet(Arrays.asList(MAPS, web.getComponentString())), stored);
		// The removed item's gesture keys go with it.
		assertEquals("OPEN", gestures.getTapAction(mail.id));
	}

	@Test
	public void launcherActionShortcuts() {
		int[] labels = {R.string.apps, R.string.menu_preferences};
		String[] icons = {"ic_allapps", "ic_settings"};
		// Row 0 is the all-apps action and row 1 is the settings action.
		for (int i = 0; i < 2; i++) {
			// A new activity is built for each row, so each result comes from a single click.
			FolderListActivity activity = Robolectric.buildActivity(FolderListActivity.class).setup().get();
			ListView list = activity.getListView();
			list.performItemClick(row(list, i), i, i);
			Intent result = shadowOf(activity).getResultIntent();
			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
			assertEquals(context.getString(labels[i]), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			assertEquals("com.brivitra.launcher.mi", icon.packageName);
			// The icon is given by resource name in the launcher's package, not as a bitmap.
			assertEquals("com.brivitra.launcher.mi:drawable/" + icons[i], icon.resourceName);
			Intent target = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			// Each test matches only its own action's intent.
			assertEquals(i == 0, LauncherActions.isDrawerIntent(target));
			assertEquals(i == 1, LauncherActions.isSettingsIntent(target));
			// Changing the target class or the action is enough to make an intent fail these
			// checks.
			assertFalse(LauncherActions.isDrawerIntent(new Intent(target).setClassName(context, FolderListActivity.class.getName())));
			assertFalse(LauncherActions.isSettingsIntent(new Intent(target).setAction(Intent.ACTION_MAIN)));
		}
		assertFalse(LauncherActions.isDrawerIntent(null));
	}
}
