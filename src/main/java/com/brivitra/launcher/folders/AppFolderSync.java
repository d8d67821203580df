/*
 * Syncs the contents of the folder being edited with a selection of apps. loadSelected reports the
 * component strings already in the folder, and saveSelected adds shortcuts and removes entries
 * based on the passed sets. The folder comes from launcher.editingItem, which must be a FolderInfo
 * whose contents are all ShortcutInfo, or the casts fail. Each change is applied to the in-memory
 * folder and to the launcher database in the same step.
 */
package com.brivitra.launcher.folders;

import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.LauncherModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class AppFolderSync extends SelectionActivity {
  @Override
  protected final Set loadSelected() {
    // A TreeSet keeps the strings sorted and merges two shortcuts with the same component into one
    // entry.
    Set result = new TreeSet();
    ArrayList items = ((com.android.launcher3.FolderInfo) this.launcher.editingItem).contents;
    for (int i = 0; i < items.size(); i++) {
      result.add(((ShortcutInfo) items.get(i)).getComponentString());
    }
    return result;
  }

  private boolean containsPackage(String packageName) {
    // Scans this.apps in order and compares component strings. A folder entry whose component is
    // not among these apps is never a candidate for removal.
    for (int i = 0; i < this.apps.size(); i++) {
      if (((com.android.launcher3.AppInfo) this.apps.get(i)).getComponentString().equals(packageName)) {
        return true;
      }
    }
    return false;
  }

  private static boolean containsString(String s, Set set) {
    Iterator iterator = set.iterator();
    while (iterator.hasNext()) {
      String item = (String) iterator.next();
      if (item.equals(s)) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected final void saveSelected(Set passedAllPackageNames, ArrayList passedAppsWithoutShortcuts) {
    com.android.launcher3.FolderInfo folder = (com.android.launcher3.FolderInfo) this.launcher.editingItem;
    // Removals are collected here and applied after the add loop. Removing inside the index loop
    // below would shift contents and skip the entry after each removed one.
    ArrayList workspaceOnlyItems = new ArrayList();
    for (int i = 0; i < folder.contents.size(); i++) {
      ShortcutInfo item = (ShortcutInfo) folder.contents.get(i);
      String itemPackageName = item.getComponentString();
      if (containsPackage(itemPackageName) && !containsString(itemPackageName, passedAllPackageNames)) {
        workspaceOnlyItems.add(item);
      }
    }
    for (int i = 0; i < passedAppsWithoutShortcuts.size(); i++) {
      com.android.launcher3.AppInfo appInfo = (com.android.launcher3.AppInfo) passedAppsWithoutShortcuts.get(i);
      String packageName = appInfo.getComponentString();
      if (!containsString(packageName, this.selected)) {
        ShortcutInfo newItem = appInfo.makeShortcut();
        newItem.spanX = 1;
        newItem.spanY = 1;
        folder.add(newItem);
        // Each new 1x1 shortcut is written to the database with the folder's id and its own cell.
        LauncherModel.addOrMoveItemInDatabase(this, newItem, folder.id, 0L, newItem.cellX, newItem.cellY);
      }
    }
    for (int i = 0; i < workspaceOnlyItems.size(); i++) {
      ShortcutInfo itemToRemove = (ShortcutInfo) workspaceOnlyItems.get(i);
      folder.remove(itemToRemove);
      LauncherModel.deleteItemFromDatabase(this, itemToRemove);
    }
  }
}
