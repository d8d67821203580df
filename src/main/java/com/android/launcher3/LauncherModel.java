/*
 * Loads the launchable apps into an in-memory all-apps list and keeps home screen items in a
 * SQLite table named favorites. loadAllApps asks the package manager for MAIN/LAUNCHER activities,
 * takes each icon from the icon cache of the AppSettings instance (created in
 * LauncherApplication.onCreate) and sorts the apps by title. Each static database method opens its
 * own connection and closes it before returning. Items are written with addOrMoveItemInDatabase,
 * removed with deleteItemFromDatabase, and read back with loadItems, which returns the desktop
 * items with shortcuts attached to their folders.
 */
package com.android.launcher3;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivitra.launcher.folders.GestureSettings;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/** The launcher model: the all-apps list and the home screen's items in the launcher database. */
public final class LauncherModel {
    /**
     * Matches ItemInfo's default container; a row with any other container is a folder child, and
     * its container holds the folder's _id.
     */
    public static final long CONTAINER_DESKTOP = -100;
    /**
     * Values of the itemType column; loadItems reads every value other than TYPE_FOLDER back as a
     * shortcut.
     */
    static final int TYPE_SHORTCUT = 1;
    static final int TYPE_FOLDER = 2;

    /**
     * Its data list is replaced as a whole on each loadAllApps call.
     */
    public final AllAppsList allApps = new AllAppsList();
    private final Context context;

    LauncherModel(Context context) {
        this.context = context;
    }

    /** Loads the MAIN/LAUNCHER activities from the package manager, sorted by title. */
    public final void loadAllApps() {
        PackageManager pm = this.context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        // Fails if AppSettings has not been created yet, because getInstance would then return
        // null.
        IconCache cache = AppSettings.getInstance().getIconCache();
        for (ResolveInfo info : infos) {
            android.content.ComponentName component = new android.content.ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            AppInfo app = new AppInfo(component, info.loadLabel(pm), null);
            app.iconBitmap = cache.getIcon(app.intent);
            apps.add(app);
        }
        // Collator compares titles by the locale's rules, not by raw character codes;
        // String.valueOf turns a null title into "null" instead of throwing.
        final Collator collator = Collator.getInstance();
        Collections.sort(apps, new Comparator<AppInfo>() {
            public int compare(AppInfo a, AppInfo b) {
                return collator.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        });
        this.allApps.data = apps;
    }

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Version 1 with an empty onUpgrade, so the schema below is created once and never
            // changed.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The columns mirror ItemInfo's fields, plus itemType, the icon as a PNG blob and the
            // icon resource's package and name.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER,"
                    + " itemType INTEGER, icon BLOB, iconPackage TEXT, iconResource TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static SQLiteDatabase open(Context context) {
        // Built on the application context so no activity is held; each caller must close the
        // returned database.
        return new DatabaseHelper(context.getApplicationContext()).getWritableDatabase();
    }

    /**
     * Returns null for a null bitmap, which leaves the icon column NULL; PNG is lossless, so the
     * quality of 100 has no effect.
     */
    private static byte[] flatten(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Adds the item to the launcher database, or moves it when it is there already. */
    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screen, int x, int y) {
        // The fields are set before writing, so the object in memory matches the row.
        item.container = container;
        item.screen = screen;
        item.cellX = x;
        item.cellY = y;
        ContentValues values = new ContentValues();
        values.put("title", item.title == null ? null : item.title.toString());
        values.put("intent", item.intent == null ? null : item.intent.toUri(0));
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        // Only FolderInfo is stored as a folder; every other ItemInfo is stored as a shortcut.
        values.put("itemType", item instanceof FolderInfo ? TYPE_FOLDER : TYPE_SHORTCUT);
        Bitmap icon = item instanceof ShortcutInfo ? ((ShortcutInfo) item).icon : item instanceof FolderInfo ? ((FolderInfo) item).icon : null;
        values.put("icon", flatten(icon));
        Intent.ShortcutIconResource res = item instanceof ShortcutInfo ? ((ShortcutInfo) item).iconResource : null;
        values.put("iconPackage", res == null ? null : res.packageName);
        values.put("iconResource", res == null ? null : res.resourceName);
        SQLiteDatabase database = open(context);
        try {
            // An id below zero (ItemInfo defaults to -1) means the item was never stored, so
            // insert assigns it the new _id; if insert fails it returns -1 and the next call tries
            // to insert again.
            if (item.id < 0) {
                item.id = database.insert("favorites", null, values);
            } else {
                // If no row has this _id, the update changes nothing and adds no row.
                database.update("favorites", values, "_id = ?", new String[]{String.valueOf(item.id)});
            }
        } finally {
            database.close();
        }
    }

    /** Deletes the item, a folder's contents with it, and its gesture keys. */
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        SQLiteDatabase database = open(context);
        try {
            // One statement removes the item's own row and every row whose container is its id;
            // for folder 5, that means the rows of the shortcuts filed under container 5.
            database.delete("favorites", "_id = ? OR container = ?", new String[]{String.valueOf(item.id), String.valueOf(item.id)});
        } finally {
            database.close();
        }
        // Gesture keys are cleared after the database is closed: the item's own, plus those of the
        // children in a folder's in-memory contents.
        GestureSettings gestures = new GestureSettings(context);
        gestures.clearGestures(item.id);
        if (item instanceof FolderInfo) {
            for (Object child : ((FolderInfo) item).contents) {
                gestures.clearGestures(((ItemInfo) child).id);
            }
        }
    }

    /** The desktop's items, folders holding their shortcuts. */
    public static ArrayList loadItems(Context context) {
        // Only desktop items go into the result; folders are indexed by id and children are held
        // back until the scan ends.
        ArrayList items = new ArrayList();
        HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        ArrayList<ShortcutInfo> children = new ArrayList<ShortcutInfo>();
        SQLiteDatabase database = open(context);
        Cursor c = database.query("favorites", null, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                ItemInfo item;
                byte[] blob = c.getBlob(c.getColumnIndexOrThrow("icon"));
                // A NULL blob stays a null icon, which ShortcutInfo.getIcon then resolves by other
                // means.
                Bitmap icon = blob == null ? null : BitmapFactory.decodeByteArray(blob, 0, blob.length);
                if (c.getInt(c.getColumnIndexOrThrow("itemType")) == TYPE_FOLDER) {
                    FolderInfo folder = new FolderInfo();
                    folder.icon = icon;
                    item = folder;
                } else {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    shortcut.icon = icon;
                    String pkg = c.getString(c.getColumnIndexOrThrow("iconPackage"));
                    if (pkg != null) {
                        shortcut.iconResource = new Intent.ShortcutIconResource();
                        shortcut.iconResource.packageName = pkg;
                        shortcut.iconResource.resourceName = c.getString(c.getColumnIndexOrThrow("iconResource"));
                    }
                    // A stored intent URI that fails to parse skips the row completely, so it is
                    // neither returned nor attached to a folder.
                    String uri = c.getString(c.getColumnIndexOrThrow("intent"));
                    try {
                        shortcut.intent = uri == null ? null : Intent.parseUri(uri, 0);
                    } catch (URISyntaxException e) {
                        continue;
                    }
                    item = shortcut;
                }
                // These are the columns that folders and shortcuts share, so they are read once
                // after the type-specific part.
                item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                item.title = c.getString(c.getColumnIndexOrThrow("title"));
                item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                item.screen = c.getLong(c.getColumnIndexOrThrow("screen"));
                item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                // Each folder goes into the map whatever its container, so its children can find
                // it.
                if (item instanceof FolderInfo) {
                    folders.put(item.id, (FolderInfo) item);
                }
                // A folder whose container is not the desktop ends up neither in the result nor
                // inside another folder.
                if (item.container == CONTAINER_DESKTOP) {
                    items.add(item);
                } else if (item instanceof ShortcutInfo) {
                    children.add((ShortcutInfo) item);
                }
            }
        } finally {
            // The cursor is closed before the database it reads from.
            c.close();
            database.close();
        }
        // Attached after the scan so a child finds its folder whatever the _id order; a shortcut
        // with container 5 goes into folder 5, and one whose folder is missing is dropped.
        for (ShortcutInfo child : children) {
            FolderInfo folder = folders.get(child.container);
            if (folder != null) {
                folder.add(child);
            }
        }
        return items;
    }
}
