/*
 * Home-screen activity. It builds the workspace pages from the stored desktop items and wires each
 * item view to gesture actions and an edit menu. It also shows the app drawer as a dialog and adds
 * apps, shortcuts and folders at the first free cell. Shared state lives in AppSettings: its
 * modified flag makes onResume clear the icon cache and reload, and editingItem and
 * editingFolderIcon hand the chosen item to the editor activities. Results come back through
 * onActivityResult, keyed by the REQUEST_ codes. Adding a shortcut takes two requests, a pick and
 * then a create.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitra.launcher.folders.AppFolderSync;
import com.brivitra.launcher.folders.DrawerFolderStore;
import com.brivitra.launcher.folders.GestureSettings;
import com.brivitra.launcher.folders.ItemActionActivity;
import com.brivitra.launcher.folders.KeepAliveService;
import com.brivitra.launcher.folders.LauncherActions;
import com.brivitra.launcher.folders.LauncherSettings;
import com.brivitra.launcher.folders.LauncherSettingsActivity;
import com.brivitra.launcher.folders.R;
import com.brivitra.launcher.folders.ShortcutCreateActivity;
import com.brivitra.launcher.folders.ShortcutPickerActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The launcher's home: the desktop's items and folders on the workspace pages, their tap actions
 * and editors, the drawer, and the launcher actions' drawer and settings intents.
 */
public class GEL extends Activity {
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult.
     */
    static final int REQUEST_EDIT = 1;
    static final int REQUEST_PICK_SHORTCUT = 2;
    static final int REQUEST_CREATE_SHORTCUT = 3;
    static final int REQUEST_FOLDER_APPS = 4;

    private AppSettings settings;
    Workspace workspace;
    // The desktop's items.
    ArrayList items;
    /**
     * The open drawer dialog. It is kept so that a new drawer can close the old one, and so that
     * add-mode taps can dismiss it.
     */
    Dialog drawer;
    // The item handed to ShortcutCreateActivity.
    private ItemInfo editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppSettings.create must have run before this activity starts, or settings is null here.
        this.settings = AppSettings.getInstance();
        // The workspace must exist before reload, because loadHome sets its grid size and adds
        // item views to its pages.
        this.workspace = new Workspace(this);
        setContentView(this.workspace);
        reload();
        // The launching intent may be the drawer or settings action. It is handled only after the
        // home is built.
        runOwnAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the first one.
        setIntent(intent);
        runOwnAction(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings changed elsewhere, so cached icons may come from an old pack and are dropped
        // first. The flag is cleared only after the reload, so getSnapshot still rereads the
        // settings during it.
        if (this.settings.modified) {
            this.settings.getIconCache().clear();
            reload();
            this.settings.modified = false;
        }
        // The keep-alive service is started or stopped on each resume, so it follows the current
        // setting.
        Intent service = new Intent(this, KeepAliveService.class);
        if (this.settings.getLauncherSettings().isKeepInMemory()) {
            startService(service);
        } else {
            stopService(service);
        }
    }

    private void reload() {
        // getModel loads the app list only when it is empty, so this call refreshes it explicitly.
        this.settings.getModel().loadAllApps();
        loadHome();
    }

    /** Puts the desktop's items on the pages, with an empty page after the last one used. */
    void loadHome() {
        // isFree also reads this list, so after any database change loadHome must run again to
        // keep it current.
        this.items = LauncherModel.loadItems(this);
        LauncherSettings prefs = this.settings.getLauncherSettings();
        this.workspace.cols = prefs.getDesktopCols();
        this.workspace.rows = prefs.getDesktopRows();
        // Only scrolling effect 3 installs the rotating page transform. Any other value sets it to
        // null.
        this.workspace.transform = this.settings.getSnapshot().desktopScrollingEffect == 3 ? new RotateYPageTransform(this.workspace) : null;
        // The pages are rebuilt from scratch on every load.
        this.workspace.pages.removeAllViews();
        // last starts at -1, so with no items the trailing page asked for below is page 0.
        long last = -1;
        for (Object o : this.items) {
            ItemInfo item = (ItemInfo) o;
            // Example: items on screens 0 and 2 give last = 2, so page 3 is asked for as the empty
            // trailing page.
            last = Math.max(last, item.screen);
            this.workspace.page(item.screen).addView(itemView(item));
        }
        this.workspace.page(last + 1);
    }

    /**
     * An item's icon and label; a tap runs its tap action, a vertical fling its swipe-up or
     * swipe-down action, a long press offers its editors.
     */
    View itemView(final ItemInfo item) {
        TextView view;
        Bitmap icon;
        // A folder's icon comes from FolderIcon and an app uses its stored bitmap. Anything else
        // is cast to ShortcutInfo and themed through the icon cache.
        if (item instanceof FolderInfo) {
            FolderIcon folderView = new FolderIcon(this, (FolderInfo) item);
            icon = folderView.getIconBitmap();
            view = folderView;
        } else {
            view = new TextView(this);
            icon = item instanceof AppInfo ? ((AppInfo) item).iconBitmap : this.settings.getIconCache().getShortcutIcon((ShortcutInfo) item);
        }
        view.setTag(item);
        view.setText(item.title);
        this.settings.getIconCache().applyTypeface(view);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        // The icon sits above the label. A null icon leaves a text-only view.
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon == null ? null : new BitmapDrawable(getResources(), icon), null, null);
        // Desktop items have a database id; the drawer's entries are left to its grid's listeners.
        if (item.id >= 0) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    runAction(item, "tap");
                }
            });
            // The detector only reports flings. Taps and long presses go through the view's own
            // listeners.
            final GestureDetector swipes = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                    // A fling counts only when it is more vertical than horizontal. Otherwise
                    // false is returned and the detector reports it as unhandled.
                    if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                        return false;
                    }
                    // Screen y grows downward, so a negative velocityY is an upward fling.
                    runAction(item, velocityY < 0 ? "swipe_up" : "swipe_down");
                    return true;
                }
            });
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // The view sees a swipe's end as a cancel, so that no tap or long press follows.
                    if (swipes.onTouchEvent(event)) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    // Returning false lets the view go on handling the event itself, so clicks and
                    // long presses still work when no fling is seen.
                    return false;
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    showItemMenu(item, v);
                    return true;
                }
            });
        }
        return view;
    }

    /** Runs the item's action for a gesture, "tap", "swipe_up" or "swipe_down": its keys' prefix. */
    void runAction(ItemInfo item, String gesture) {
        GestureSettings gestures = new GestureSettings(this);
        // The chosen action is stored per item id. Any gesture string other than tap or swipe_up
        // falls through to the swipe-down getter.
        String action = "tap".equals(gesture) ? gestures.getTapAction(item.id)
                : "swipe_up".equals(gesture) ? gestures.getSwipeUpAction(item.id) : gestures.getSwipeDownAction(item.id);
        // OPEN opens a folder's list or launches the item's own intent. Actions with no branch
        // here, such as NONE, EDIT_MODE and GOOGLE_NOW, or a null action, do nothing.
        if ("OPEN".equals(action)) {
            if (item instanceof FolderInfo) {
                openFolder((FolderInfo) item, false);
            } else {
                launch(item.intent);
            }
        } else if ("APP".equals(action)) {
            // APP prefers a stored intent URI, for example under key tap_intent_42 for item 42. A
            // launcher intent is built from a stored component only when that URI is missing or
            // can't be parsed.
            Intent intent = parse(gestures.getString(gesture + "_intent_" + item.id, null));
            // unflattenFromString gives null for an empty or malformed string. If there is also no
            // intent, launch receives null and ignores it.
            ComponentName component = ComponentName.unflattenFromString(gestures.getString(gesture + "_component_" + item.id, ""));
            if (intent == null && component != null) {
                intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
            }
            launch(intent);
        } else if ("SHORTCUT".equals(action)) {
            // The intent URI is read from a key such as swipe_up_shortcut_intent_42.
            launch(parse(gestures.getString(gesture + "_shortcut_intent_" + item.id, null)));
        } else if ("DRAWER".equals(action)) {
            showDrawer(false);
        } else if ("SETTINGS".equals(action)) {
            start(new Intent(this, LauncherSettingsActivity.class));
        }
    }

    private static Intent parse(String uri) {
        try {
            // A null or empty string and a malformed URI all give null, which launch ignores.
            return uri == null || uri.length() == 0 ? null : Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** Opens the drawer or the settings for the launcher actions' intents; false for others. */
    private boolean runOwnAction(Intent intent) {
        // The launcher's own actions run in place and no activity is started for them. This holds
        // both for incoming intents and for intents launched from items.
        if (LauncherActions.isDrawerIntent(intent)) {
            showDrawer(false);
        } else if (LauncherActions.isSettingsIntent(intent)) {
            start(new Intent(this, LauncherSettingsActivity.class));
        } else {
            return false;
        }
        return true;
    }

    void launch(Intent intent) {
        if (intent != null && !runOwnAction(intent)) {
            // The intent is copied before NEW_TASK is added, so the item's stored intent is not
            // changed.
            start(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void start(Intent intent) {
        // A negative request code asks for no result.
        start(intent, -1);
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** A folder's apps in a list; a row launches its app, or in add mode adds it home. */
    void openFolder(final FolderInfo folder, final boolean add) {
        // Row positions match indexes in contents, and the click handler looks items up by that
        // index.
        CharSequence[] titles = new CharSequence[folder.contents.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((ItemInfo) folder.contents.get(i)).title;
        }
        new AlertDialog.Builder(this).setTitle(folder.title).setItems(titles, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (add) {
                    addToHome((ItemInfo) folder.contents.get(which));
                    // add is true only when a drawer tap opened this list, so drawer is set here.
                    drawer.dismiss();
                } else {
                    launch(((ItemInfo) folder.contents.get(which)).intent);
                }
            }
        }).show();
    }

    void showItemMenu(final ItemInfo item, final View view) {
        final boolean folder = item instanceof FolderInfo;
        // The folder-apps entry is offered only for folders. Because the dropped entry is the last
        // one, which values 0 and 1 mean the same in both menus.
        CharSequence[] entries = {getText(R.string.gel_edit), getText(R.string.gel_actions), getText(R.string.gel_folder_apps)};
        if (!folder) {
            entries = new CharSequence[]{entries[0], entries[1]};
        }
        new AlertDialog.Builder(this).setTitle(item.title).setItems(entries, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The item, and for a folder its view, are left in AppSettings for the editor
                // activities to read.
                settings.editingItem = item;
                settings.editingFolderIcon = folder ? view : null;
                if (which == 0) {
                    // editing is also kept here, so onActivityResult can save the change after the
                    // editor returns.
                    editing = item;
                    startActivityForResult(new Intent(Intent.ACTION_EDIT).setClass(GEL.this, ShortcutCreateActivity.class), REQUEST_EDIT);
                } else if (which == 1) {
                    startActivity(new Intent(GEL.this, ItemActionActivity.class));
                } else {
                    // The result of this screen reloads the home whatever its result code.
                    startActivityForResult(new Intent(GEL.this, AppFolderSync.class), REQUEST_FOLDER_APPS);
                }
            }
        }).show();
    }

    /** All apps less the hidden ones, drawer folders first; in add mode a tap adds the app home. */
    void showDrawer(final boolean add) {
        // Only one drawer is shown at a time: the previous one is closed before a new one is
        // built.
        if (this.drawer != null) {
            this.drawer.dismiss();
        }
        Set hidden = this.settings.getLauncherSettings().getHiddenApps();
        DrawerFolderStore store = this.settings.folderStore;
        ArrayList<ItemInfo> entries = new ArrayList<ItemInfo>();
        Set<String> inFolders = new HashSet<String>();
        // Each stored drawer folder becomes a FolderInfo holding shortcuts to its visible apps, in
        // all-apps order. The folder is listed even when every one of its apps is hidden.
        for (Object id : store.getFolderNames()) {
            FolderInfo folder = new FolderInfo();
            folder.title = store.getFolderName((String) id);
            Set folderItems = store.getFolderItems((String) id);
            for (Object o : this.settings.getModel().allApps.data) {
                AppInfo app = (AppInfo) o;
                if (folderItems.contains(app.getComponentString()) && !hidden.contains(app.getComponentString())) {
                    folder.add(app.makeShortcut());
                }
            }
            // Every id in a folder goes into inFolders, hidden ones included, so any app inside a
            // folder is left out of the loose list below.
            inFolders.addAll(folderItems);
            entries.add(folder);
        }
        for (Object o : this.settings.getModel().allApps.data) {
            AppInfo app = (AppInfo) o;
            if (!hidden.contains(app.getComponentString()) && !inFolders.contains(app.getComponentString())) {
                entries.add(app);
            }
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        // Each column is twice the icon size wide, and AUTO_FIT decides how many fit. Example: a
        // 48 px icon gives 96 px columns, so a 480 px wide grid shows about five.
        grid.setColumnWidth(this.settings.getIconSize() * 2);
        grid.setAdapter(new ArrayAdapter<ItemInfo>(this, 0, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is not reused: itemView builds a new view for every row.
                return itemView(getItem(position));
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                ItemInfo entry = (ItemInfo) parent.getItemAtPosition(position);
                // Folders open their list and pass add mode along. Loose apps are added to the
                // home in add mode and launched otherwise.
                if (entry instanceof FolderInfo) {
                    openFolder((FolderInfo) entry, add);
                } else if (add) {
                    addToHome(((AppInfo) entry).makeShortcut());
                    drawer.dismiss();
                } else {
                    launch(entry.intent);
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                ItemInfo entry = (ItemInfo) parent.getItemAtPosition(position);
                // A long press adds a loose app to the home in either mode. On a folder it does
                // nothing, but it still consumes the press.
                if (entry instanceof AppInfo) {
                    addToHome(((AppInfo) entry).makeShortcut());
                    drawer.dismiss();
                }
                return true;
            }
        });
        this.drawer = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        this.drawer.setContentView(grid);
        this.drawer.show();
    }

    /** Saves the item at the first free cell of the page in view, or of a later page. */
    void addToHome(ItemInfo item) {
        // The scan starts at the page in view and goes on to later pages, row by row and left to
        // right, stopping at the first free cell. Example: on a 4×4 grid with (0,0) and (1,0)
        // taken on page 0, the item goes to (2,0).
        for (long screen = this.workspace.currentPage(); ; screen++) {
            for (int y = 0; y < this.workspace.rows; y++) {
                for (int x = 0; x < this.workspace.cols; x++) {
                    if (isFree(screen, x, y)) {
                        LauncherModel.addOrMoveItemInDatabase(this, item, LauncherModel.CONTAINER_DESKTOP, screen, x, y);
                        // loadHome rereads items, so the next isFree check sees this new item.
                        loadHome();
                        return;
                    }
                }
            }
        }
    }

    private boolean isFree(long screen, int x, int y) {
        for (Object o : this.items) {
            ItemInfo item = (ItemInfo) o;
            // A cell is taken when it lies inside an item's span on that screen. Example: an item
            // at cellX 1 with spanX 2 covers x = 1 and x = 2.
            if (item.screen == screen && x >= item.cellX && x < item.cellX + item.spanX && y >= item.cellY && y < item.cellY + item.spanY) {
                return false;
            }
        }
        return true;
    }

    /** Gives the item a returned shortcut's name and icon. */
    private static void applyShortcut(ItemInfo item, Intent data) {
        // A null name keeps the item's current title.
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (name != null) {
            item.title = name;
        }
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        Parcelable resource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // A folder takes the bitmap as it is, so a null bitmap clears its custom icon. A shortcut
        // prefers a bitmap, then an icon resource, and otherwise keeps its current icon.
        if (item instanceof FolderInfo) {
            ((FolderInfo) item).icon = icon;
        } else if (icon != null) {
            ((ShortcutInfo) item).icon = icon;
        } else if (resource instanceof Intent.ShortcutIconResource) {
            ((ShortcutInfo) item).iconResource = (Intent.ShortcutIconResource) resource;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The folder-apps check comes before the result check, so the home reloads even when that
        // screen is cancelled.
        if (requestCode == REQUEST_FOLDER_APPS) {
            loadHome();
        } else if (resultCode != RESULT_OK || data == null) {
            return;
        } else if (requestCode == REQUEST_EDIT && this.editing != null) {
            // The item is saved at its own container, screen and cell, so only its name and icon
            // change.
            applyShortcut(this.editing, data);
            LauncherModel.addOrMoveItemInDatabase(this, this.editing, this.editing.container, this.editing.screen, this.editing.cellX, this.editing.cellY);
            // The hand-off state is cleared after saving, so a later edit result with no new menu
            // choice is ignored.
            this.editing = null;
            this.settings.editingItem = null;
            this.settings.editingFolderIcon = null;
            loadHome();
        } else if (requestCode == REQUEST_PICK_SHORTCUT) {
            // The intent returned by the picker is started in turn, and the shortcut's data comes
            // back under the create code.
            start(data, REQUEST_CREATE_SHORTCUT);
        } else if (requestCode == REQUEST_CREATE_SHORTCUT) {
            ShortcutInfo shortcut = new ShortcutInfo();
            // A created shortcut without EXTRA_SHORTCUT_INTENT is dropped.
            shortcut.intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            if (shortcut.intent != null) {
                applyShortcut(shortcut, data);
                addToHome(shortcut);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids Menu.FIRST to Menu.FIRST + 4 are matched in onOptionsItemSelected.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.gel_add_app);
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.gel_add_shortcut);
        menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, R.string.gel_new_folder);
        menu.add(Menu.NONE, Menu.FIRST + 3, Menu.NONE, R.string.apps);
        menu.add(Menu.NONE, Menu.FIRST + 4, Menu.NONE, R.string.menu_preferences);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case Menu.FIRST:
                // In add mode, drawer taps put the app on the home instead of launching it.
                showDrawer(true);
                return true;
            case Menu.FIRST + 1:
                // The picker lists activities that answer ACTION_CREATE_SHORTCUT. The one chosen
                // comes back under REQUEST_PICK_SHORTCUT.
                Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY).setClass(this, ShortcutPickerActivity.class);
                pick.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
                pick.putExtra(Intent.EXTRA_TITLE, getText(R.string.title_select_shortcut));
                startActivityForResult(pick, REQUEST_PICK_SHORTCUT);
                return true;
            case Menu.FIRST + 2:
                // The folder's title is whatever was typed, even if empty, and the folder starts
                // with no contents.
                final EditText name = new EditText(this);
                new AlertDialog.Builder(this).setTitle(R.string.gel_new_folder).setView(name)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                FolderInfo folder = new FolderInfo();
                                folder.title = name.getText().toString();
                                addToHome(folder);
                            }
                        }).setNegativeButton(android.R.string.cancel, null).show();
                return true;
            case Menu.FIRST + 3:
                showDrawer(false);
                return true;
            case Menu.FIRST + 4:
                start(new Intent(this, LauncherSettingsActivity.class));
                return true;
        }
        // Unknown ids get the default handling.
        return super.onOptionsItemSelected(menuItem);
    }
}
