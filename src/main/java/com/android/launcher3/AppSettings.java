package com.android.launcher3;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brivitra.launcher.folders.DrawerFolderStore;
import com.brivitra.launcher.folders.LauncherSettings;
import com.brivitra.launcher.folders.SettingsSnapshot;

/**
 * The launcher's app state: one instance, created by LauncherApplication with the application
 * context, holding the settings, the icon cache, the model and the item handed to an editor.
 */
public final class AppSettings {
    private static AppSettings instance;

    public boolean pro = false;
    // Raised when settings change; GEL reloads its drawer and home and clears it.
    public boolean modified = false;
    public DrawerFolderStore folderStore;
    // The item handed to an editor.
    public ItemInfo editingItem;
    // The folder icon of the folder being edited.
    public Object editingFolderIcon;
    // Cleared when a custom icon is picked in the editor.
    public boolean useDefaultIcon;
    // Raised when a custom icon is picked in the editor, cleared when it opens an item.
    public boolean customIconPicked;

    private final Context context;
    private final LauncherSettings launcherSettings;
    private final IconCache iconCache;
    private final LauncherModel model;
    private SettingsSnapshot snapshot;

    private AppSettings(Context context) {
        this.context = context;
        this.launcherSettings = new LauncherSettings(context);
        this.folderStore = new DrawerFolderStore(context, PreferenceManager.getDefaultSharedPreferences(context));
        this.iconCache = new IconCache(context, this);
        this.model = new LauncherModel(context);
    }

    static void create(Context context) {
        instance = new AppSettings(context);
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public final Context getContext() {
        return this.context;
    }

    /** The icon-size setting in dp, in pixels. */
    public final int getIconSize() {
        return (int) (this.launcherSettings.getIconSize() * this.context.getResources().getDisplayMetrics().density);
    }

    public final LauncherSettings getLauncherSettings() {
        return this.launcherSettings;
    }

    public final IconCache getIconCache() {
        return this.iconCache;
    }

    /** The model; its all-apps list is loaded on first use, by the home or by an editor opened first. */
    public final LauncherModel getModel() {
        if (this.model.allApps.data.isEmpty()) {
            this.model.loadAllApps();
        }
        return this.model;
    }

    /** The current settings, read anew after they were modified. */
    public final SettingsSnapshot getSnapshot() {
        if (this.snapshot == null || this.modified) {
            this.snapshot = new SettingsSnapshot(this.launcherSettings);
        }
        return this.snapshot;
    }
}
