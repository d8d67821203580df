/*
 * Stores drawer folders in the given SharedPreferences. A set of folder ids is kept under
 * drawer_folder_list, and each folder has a name key and an item-set key ending in its id.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.TreeSet;

public final class DrawerFolderStore extends SharedPrefsStore {
  public DrawerFolderStore(Context context, SharedPreferences sharedPrefs) {
    super(context);
    this.prefs = sharedPrefs;
  }

  public final Set getFolderNames() {
    return getStringSet("drawer_folder_list", new TreeSet());
  }

  public final String getFolderName(String folderId) {
    return getString("drawer_folder_name_" + folderId, "");
  }

  public final void setFolderName(String folderId, String folderName) {
    putString("drawer_folder_name_" + folderId, folderName);
  }

  public final Set getFolderItems(String folderId) {
    return getStringSet("drawer_folder_items_" + folderId, new TreeSet());
  }

  /**
   * The id is dropped from the list and the list is written back first, then both per-folder keys
   * are deleted. An id that is not in the list still rewrites the list unchanged.
   */
  public final void removeFolder(String folderId) {
    Set names = getFolderNames();
    names.remove(folderId);
    putStringSet("drawer_folder_list", names);
    remove("drawer_folder_name_" + folderId);
    remove("drawer_folder_items_" + folderId);
  }
}
