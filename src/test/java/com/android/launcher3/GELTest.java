/*
 * Robolectric tests that start the GEL home activity with two fake launchable apps, Maps and
 * Notes, and check its behaviour end to end. They cover the drawer and its folders, desktop items
 * saved and reloaded through LauncherModel, the workspace scrolling effect, the keep-alive
 * service, tap and swipe actions, icon settings, and the long-press editors. installApps runs
 * before every test. Tests put state into the default SharedPreferences, the AppSettings singleton
 * or the database first, then start GEL, or pause and resume it so the activity reads the new
 * values. Many steps idle the main looper before asserting, so that posted work has run.
 */
package com.android.launcher3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brivitra.launcher.folders.AppFolderSync;
import com.brivitra.launcher.folders.AppShortcut;
import com.brivitra.launcher.folders.ItemActionActivity;
import com.brivitra.launcher.folders.KeepAliveService;
import com.brivitra.launcher.folders.LauncherActions;
import com.brivitra.launcher.folders.LauncherSettingsActivity;
import com.brivitra.launcher.folders.R;
import com.brivitra.launcher.folders.ShortcutCreateActivity;
import com.brivitra.launcher.folders.ShortcutPickerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher's home, started as Android starts it, with two apps installed. */
@RunWith(RobolectricTestRunner.class)
public class GELTest {
    /**
     * Fixed components in packages that do not exist. installApps registers them so the package
     * manager reports them as launchable apps.
     */
    private static final ComponentName MAPS = new ComponentName("org.example.maps", "org.example.maps.Main");
    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.Main");
    private Application app;
    private SharedPreferences prefs;

    /**
     * Both calls are needed: the activity must be known, and the MAIN/LAUNCHER filter is what
     * makes app queries return it.
     */
    @Before
    public void installApps() {
        this.app = RuntimeEnvironment.getApplication();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ComponentName component : new ComponentName[]{MAPS, NOTES}) {
            shadowOf(this.app.getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(this.app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
    }

    /**
     * setup() takes the activity through create, start and resume. The idle then runs anything the
     * activity posted while starting.
     */
    private static ActivityController<GEL> start(Intent intent) {
        ActivityController<GEL> controller = Robolectric.buildActivity(GEL.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * The intent Android uses to start a home app.
     */
    private static Intent home() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    /**
     * Wraps one entry of LauncherActions' list. As these tests use them, position 0 is the drawer
     * action and position 1 is the settings action; the launch intent sits in
     * EXTRA_SHORTCUT_INTENT.
     */
    private Intent actionIntent(int position) {
        return ((AppShortcut) new LauncherActions(this.app).createAdapter().getItem(position)).toShortcutIntent();
    }

    /**
     * Fails at once if the drawer is closed. Otherwise returns the grid, which is the first child
     * of the drawer's content view.
     */
    private static GridView drawerGrid(GEL gel) {
        assertTrue(gel.drawer.isShowing());
        return (GridView) ((ViewGroup) gel.drawer.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Copies the adapter's items so that assertions can compare them by position.
     */
    private static ArrayList<Object> entries(GridView grid) {
        ArrayList<Object> entries = new ArrayList<Object>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            entries.add(grid.getAdapter().getItem(i));
        }
        return entries;
    }

    /**
     * Finds the child on the item's screen page whose tag has the same id, and fails loudly if
     * there is none.
     */
    private static View viewOf(GEL gel, ItemInfo item) {
        ViewGroup page = gel.workspace.page(item.screen);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (((ItemInfo) page.getChildAt(i).getTag()).id == item.id) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError("no view for " + item.title);
    }

    /**
     * Saves the item straight to the database at cell (x, 0) of desktop screen 0, so a GEL started
     * afterwards loads it.
     */
    private ShortcutInfo saveShortcut(CharSequence title, Intent intent, int x) {
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.title = title;
        shortcut.intent = intent;
        LauncherModel.addOrMoveItemInDatabase(this.app, shortcut, LauncherModel.CONTAINER_DESKTOP, 0, x, 0);
        return shortcut;
    }

    /** A drawer folder "Travel" holding Maps. */
    private static void travelFolderWithMaps() {
        // The folder store describes a drawer folder in three entries: the set of folder ids, the
        // name for id "1", and "drawer_folder_items_1", which holds flattened component names.
        AppSettings.getInstance().folderStore.putStringSet("drawer_folder_list", new HashSet<String>(Arrays.asList("1")));
        AppSettings.getInstance().folderStore.setFolderName("1", "Travel");
        AppSettings.getInstance().folderStore.putStringSet("drawer_folder_items_1", new HashSet<String>(Arrays.asList(MAPS.flattenToString())));
    }

    /**
     * Index 1 of the compound drawables is the top drawable, where the icon sits above the label.
     */
    private static Bitmap iconOf(View view) {
        return ((BitmapDrawable) ((TextView) view).getCompoundDrawables()[1]).getBitmap();
    }

    /** A quick vertical drag inside the view, from one quarter of its height to the other. */
    private static void fling(View view, boolean up) {
        // For a view 100 pixels high, an upward fling runs 75 → 50 → 25 over 20 ms. Idling for a
        // second afterwards lets any delayed handling run.
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * (up ? 0.75f : 0.25f);
        float to = view.getHeight() * (up ? 0.25f : 0.75f);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void drawerIntentShowsAppsLessHiddenWithFoldersAsGroupsAndSettingsIntentOpensSettings() {
        // Hiding Notes and GEL itself leaves Maps as the only app the drawer should show.
        AppSettings.getInstance().getLauncherSettings().setHiddenApps(new HashSet<String>(Arrays.asList(NOTES.flattenToString(),
                new ComponentName(this.app, GEL.class).flattenToString())));
        Intent drawerIntent = actionIntent(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        ActivityController<GEL> controller = start(drawerIntent);
        GEL gel = controller.get();
        ArrayList<Object> shown = entries(drawerGrid(gel));
        assertEquals(1, shown.size());
        assertEquals(MAPS, ((AppInfo) shown.get(0)).intent.getComponent());
        // Opening the drawer from its intent starts no other activity.
        assertNull(shadowOf(gel).getNextStartedActivity());

        // A drawer folder holding Maps: Maps is shown only inside the folder's group.
        travelFolderWithMaps();
        // The menu item reopens the drawer, which reads the folder store again and picks up the
        // new folder.
        shadowOf(gel).clickMenuItem(Menu.FIRST + 3);
        shown = entries(drawerGrid(gel));
        assertEquals(1, shown.size());
        FolderInfo group = (FolderInfo) shown.get(0);
        assertEquals("Travel", group.title);
        assertEquals(MAPS, ((ShortcutInfo) group.contents.get(0)).intent.getComponent());
        // Tapping the group opens a dialog of its contents; choosing entry 0 launches Maps.
        drawerGrid(gel).performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(MAPS, shadowOf(gel).getNextStartedActivity().getComponent());

        // A new intent delivered to the running activity is handled too. Here the settings action
        // starts LauncherSettingsActivity.
        controller.newIntent(actionIntent(1).<Intent>getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
        assertEquals(LauncherSettingsActivity.class.getName(), shadowOf(gel).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Menu.FIRST opens the drawer in add mode, so tapping Maps places it on the desktop.
     * Menu.FIRST + 2 asks for a new folder's name.
     */
    @Test
    public void addedAppAndNewFolderSurviveARestart() {
        ActivityController<GEL> controller = start(home());
        GEL gel = controller.get();
        shadowOf(gel).clickMenuItem(Menu.FIRST);
        GridView grid = drawerGrid(gel);
        ArrayList<Object> shown = entries(grid);
        for (int i = 0; i < shown.size(); i++) {
            if (MAPS.equals(((AppInfo) shown.get(i)).intent.getComponent())) {
                grid.performItemClick(null, i, 0);
            }
        }
        shadowOf(gel).clickMenuItem(Menu.FIRST + 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Work");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Destroying the activity and starting a new one shows that both items were saved to the
        // database, not just held in memory.
        controller.pause().stop().destroy();

        GEL again = start(home()).get();
        assertEquals(2, again.items.size());
        ItemInfo app = (ItemInfo) again.items.get(0);
        ItemInfo folder = (ItemInfo) again.items.get(1);
        assertEquals(MAPS, app.intent.getComponent());
        assertTrue(folder instanceof FolderInfo);
        assertEquals("Work", folder.title);
        assertEquals(0, folder.screen);
        // Maps took cell 0, so the folder is placed in the next cell, 1, on screen 0.
        assertEquals(1, folder.cellX);
        assertEquals(2, again.workspace.page(0).getChildCount());
        assertTrue(viewOf(again, folder) instanceof FolderIcon);
    }

    /**
     * In add mode, choosing an app inside a drawer group adds it to the desktop and closes the
     * drawer, without launching the app.
     */
    @Test
    public void addModeAddsAnAppChosenInsideADrawerFolder() {
        travelFolderWithMaps();
        GEL gel = start(home()).get();
        shadowOf(gel).clickMenuItem(Menu.FIRST);
        drawerGrid(gel).performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertNull(shadowOf(gel).getNextStartedActivity());
        assertFalse(gel.drawer.isShowing());
        assertEquals(1, gel.items.size());
        assertEquals(MAPS, ((ItemInfo) gel.items.get(0)).intent.getComponent());
    }

    @Test
    public void cubeInTurnsPagesWhileScrollingAndResetsThemOnAPage() {
        saveShortcut("Maps", new Intent().setComponent(MAPS), 0);
        ActivityController<GEL> controller = start(home());
        Workspace workspace = controller.get().workspace;
        // Pages need a measured width of 480 before scroll positions mean anything.
        workspace.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        workspace.layout(0, 0, 480, 800);
        workspace.scrollTo(240, 0);
        // With the default effect, half a page of scroll leaves the pages unrotated.
        assertEquals(0f, workspace.pages.getChildAt(1).getRotationY(), 0f);

        // Cube in, picked up when the settings were modified.
        this.prefs.edit().putString(this.app.getString(R.string.desktop_scrolling_effect_key), "3").commit();
        // Without this flag the pause and resume would not read the new setting.
        AppSettings.getInstance().modified = true;
        controller.pause().resume();
        workspace.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        workspace.layout(0, 0, 480, 800);
        // Scrolling to 0 first makes the following scroll to 240 an actual change. View.scrollTo
        // does nothing when the position is unchanged.
        workspace.scrollTo(0, 0);
        workspace.scrollTo(240, 0);
        // Page 0 turns about its right edge and page 1 about its left: the edge they share.
        assertEquals(45f, workspace.pages.getChildAt(0).getRotationY(), 0.01f);
        assertEquals(480f, workspace.pages.getChildAt(0).getPivotX(), 0f);
        assertEquals(-45f, workspace.pages.getChildAt(1).getRotationY(), 0.01f);
        assertEquals(0f, workspace.pages.getChildAt(1).getPivotX(), 0f);
        // Arriving exactly on page 1 clears both rotations.
        workspace.scrollTo(480, 0);
        assertEquals(0f, workspace.pages.getChildAt(0).getRotationY(), 0f);
        assertEquals(0f, workspace.pages.getChildAt(1).getRotationY(), 0f);
        assertEquals(1, workspace.currentPage());
    }

    @Test
    public void keepAliveServiceRunsOnlyWhileTheSettingIsOn() {
        ActivityController<GEL> controller = start(home());
        // With the setting at its default, no service is started.
        assertNull(shadowOf(this.app).getNextStartedService());
        String key = this.app.getString(R.string.keep_in_memory_key);
        this.prefs.edit().putBoolean(key, true).commit();
        controller.pause().resume();
        assertEquals(KeepAliveService.class.getName(), shadowOf(this.app).getNextStartedService().getComponent().getClassName());
        this.prefs.edit().putBoolean(key, false).commit();
        controller.pause().resume();
        // Turning the setting off and resuming stops the service again.
        assertEquals(KeepAliveService.class.getName(), shadowOf(this.app).getNextStoppedService().getComponent().getClassName());
        // Its notification opens the settings.
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        // The foreground notification's pending intent is read back to find the activity it opens.
        Intent opened = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(LauncherSettingsActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Maps' tap action replaces its own launch with Notes. The Apps shortcut's drawer intent opens
     * the drawer and starts nothing. Broken's action names a component that does not exist.
     */
    @Test
    public void tapRunsTheItemsTapAction() {
        ShortcutInfo maps = saveShortcut("Maps", new Intent().setComponent(MAPS), 0);
        ShortcutInfo apps = saveShortcut("Apps", actionIntent(0).<Intent>getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT), 1);
        ShortcutInfo broken = saveShortcut("Broken", new Intent().setComponent(NOTES), 2);
        // Tap settings are stored per item id: "tap_" + id holds the kind, and "tap_intent_" + id
        // or "tap_shortcut_intent_" + id holds the target as a URI.
        this.prefs.edit().putString("tap_" + maps.id, "APP")
                .putString("tap_intent_" + maps.id, new Intent(Intent.ACTION_MAIN).setComponent(NOTES).toUri(0))
                .putString("tap_" + broken.id, "SHORTCUT")
                .putString("tap_shortcut_intent_" + broken.id, new Intent().setClassName("org.example.gone", "Gone").toUri(0)).commit();
        GEL gel = start(home()).get();
        ShadowActivity shadow = shadowOf(gel);

        viewOf(gel, maps).performClick();
        assertEquals(NOTES, shadow.getNextStartedActivity().getComponent());
        viewOf(gel, apps).performClick();
        assertNull(shadow.getNextStartedActivity());
        drawerGrid(gel);
        // checkActivities(true) makes starting an unresolvable intent throw
        // ActivityNotFoundException, so the activity's error toast can be observed.
        shadowOf(this.app).checkActivities(true);
        viewOf(gel, broken).performClick();
        assertEquals(this.app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Swipe settings use the keys "swipe_up_" + id and "swipe_down_" + id; an APP action takes its
     * target from "swipe_down_component_" + id.
     */
    @Test
    public void verticalFlingsRunTheItemsSwipeActionsInsteadOfItsTap() {
        ShortcutInfo maps = saveShortcut("Maps", new Intent().setComponent(MAPS), 0);
        this.prefs.edit().putString("swipe_up_" + maps.id, "DRAWER").putString("swipe_down_" + maps.id, "APP")
                .putString("swipe_down_component_" + maps.id, NOTES.flattenToString()).commit();
        GEL gel = start(home()).get();
        fling(viewOf(gel, maps), true);
        drawerGrid(gel);
        assertNull(shadowOf(gel).getNextStartedActivity());
        // The upward fling only opens the drawer; no dialog or activity appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        fling(viewOf(gel, maps), false);
        assertEquals(NOTES, shadowOf(gel).getNextStartedActivity().getComponent());
        // Exactly one activity is started, which shows that the fling did not also run the tap
        // action.
        assertNull(shadowOf(gel).getNextStartedActivity());
    }

    @Test
    public void iconSettingsReachTheHomeAndTheDrawerOnReturn() {
        ShortcutInfo maps = saveShortcut("Maps", new Intent().setComponent(MAPS), 0);
        ActivityController<GEL> controller = start(home());
        GEL gel = controller.get();
        // Before the change, the drawn icon width equals the configured icon size.
        int before = AppSettings.getInstance().getIconSize();
        assertEquals(before, iconOf(viewOf(gel, maps)).getWidth());
        this.prefs.edit().putInt(this.app.getString(R.string.icon_size_key), 64)
                .putString(this.app.getString(R.string.icon_font_key), "2").commit();
        AppSettings.getInstance().modified = true;
        controller.pause().resume();
        int after = AppSettings.getInstance().getIconSize();
        assertTrue(after > before);
        assertEquals(after, iconOf(viewOf(gel, maps)).getWidth());
        assertEquals(Typeface.create("sans-serif-condensed", 0), ((TextView) viewOf(gel, maps)).getTypeface());
        shadowOf(gel).clickMenuItem(Menu.FIRST + 3);
        // The drawer's icons are rebuilt at the new size as well.
        assertEquals(after, ((AppInfo) entries(drawerGrid(gel)).get(0)).iconBitmap.getWidth());
    }

    /**
     * Long-pressing a shortcut offers two actions: edit (item 0) and actions (item 1). A folder
     * offers a third, its apps.
     */
    @Test
    public void longPressEditsTheItemAndTheResultIsSaved() {
        saveShortcut("Maps", new Intent().setComponent(MAPS), 0);
        FolderInfo folder = new FolderInfo();
        folder.title = "Work";
        LauncherModel.addOrMoveItemInDatabase(this.app, folder, LauncherModel.CONTAINER_DESKTOP, 0, 1, 0);
        GEL gel = start(home()).get();
        ItemInfo item = (ItemInfo) gel.items.get(0);
        viewOf(gel, item).performLongClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertSame(item, AppSettings.getInstance().editingItem);
        // Editing opens ShortcutCreateActivity for a result with ACTION_EDIT, and the edited item
        // is held in AppSettings.editingItem.
        Intent edit = shadowOf(gel).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(ShortcutCreateActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(gel).receiveResult(edit, GEL.RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Atlas").putExtra(Intent.EXTRA_SHORTCUT_ICON, icon));
        // Reading the database back shows that the returned name and the 8×8 icon were saved.
        ShortcutInfo saved = (ShortcutInfo) LauncherModel.loadItems(this.app).get(0);
        assertEquals("Atlas", saved.title);
        assertEquals(8, saved.icon.getWidth());

        viewOf(gel, saved).performLongClick();
        shadowOf(getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(saved.id, AppSettings.getInstance().editingItem.id);
        assertEquals(ItemActionActivity.class.getName(), shadowOf(gel).getNextStartedActivity().getComponent().getClassName());

        // A folder also offers its apps, with its icon view handed over.
        View folderView = viewOf(gel, folder);
        folderView.performLongClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        // Item 2 opens AppFolderSync, and the folder's icon view is handed over through
        // editingFolderIcon.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(folder.id, AppSettings.getInstance().editingItem.id);
        assertSame(folderView, AppSettings.getInstance().editingFolderIcon);
        assertEquals(AppFolderSync.class.getName(), shadowOf(gel).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void renamingThroughTheEditorKeepsThePickedIconAndTheIconResource() {
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.intent = actionIntent(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        shortcut.icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The shortcut carries both a bitmap and an icon resource; renaming it must keep both.
        shortcut.iconResource = Intent.ShortcutIconResource.fromContext(this.app, R.drawable.ic_settings);
        LauncherModel.addOrMoveItemInDatabase(this.app, shortcut, LauncherModel.CONTAINER_DESKTOP, 0, 0, 0);
        GEL gel = start(home()).get();
        viewOf(gel, (ItemInfo) gel.items.get(0)).performLongClick();
        shadowOf(getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent edit = shadowOf(gel).getNextStartedActivityForResult().intent;
        // The editor is built from the very intent GEL sent, so it edits this item.
        ShortcutCreateActivity editor = Robolectric.buildActivity(ShortcutCreateActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.label)).setText("Setup");
        editor.findViewById(R.id.ok).performClick();
        Intent result = shadowOf(editor).getResultIntent();
        // The editor's result passes the icon resource on unchanged.
        assertEquals(shortcut.iconResource.resourceName, result.<Intent.ShortcutIconResource>getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE).resourceName);
        shadowOf(gel).receiveResult(edit, GEL.RESULT_OK, result);

        ShortcutInfo saved = (ShortcutInfo) LauncherModel.loadItems(this.app).get(0);
        assertEquals("Setup", saved.title);
        assertEquals(8, saved.icon.getWidth());
        assertEquals(shortcut.iconResource.resourceName, saved.getIconResource().resourceName);
    }

    /**
     * Menu.FIRST + 1 opens ShortcutPickerActivity to choose a shortcut creator. The creator chosen
     * there is started for a result, and its shortcut intent is added to the desktop.
     */
    @Test
    public void aShortcutFromTheCreatorIsAddedWithItsIconResource() {
        GEL gel = start(home()).get();
        shadowOf(gel).clickMenuItem(Menu.FIRST + 1);
        Intent pick = shadowOf(gel).getNextStartedActivityForResult().intent;
        assertEquals(ShortcutPickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, pick.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        Intent creator = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(this.app, "com.brivitra.launcher.folders.FolderListActivity");
        shadowOf(gel).receiveResult(pick, GEL.RESULT_OK, creator);
        Intent create = shadowOf(gel).getNextStartedActivityForResult().intent;
        assertEquals(creator.getComponent(), create.getComponent());
        // The creator answers with the settings action, which arrives as a shortcut intent with
        // its title and icon resource.
        shadowOf(gel).receiveResult(create, GEL.RESULT_OK, actionIntent(1));

        ShortcutInfo added = (ShortcutInfo) gel.items.get(0);
        assertEquals(this.app.getString(R.string.menu_preferences), added.title);
        assertTrue(LauncherActions.isSettingsIntent(added.intent));
        assertNotNull(added.getIconResource());
        // Tapping the added item opens the settings.
        viewOf(gel, added).performClick();
        assertEquals(LauncherSettingsActivity.class.getName(), shadowOf(gel).getNextStartedActivity().getComponent().getClassName());
    }
}
