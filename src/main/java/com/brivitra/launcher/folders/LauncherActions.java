/*
 * Provides the launcher's two built-in actions, DRAWER and SETTINGS, as AppShortcut entries for a
 * list adapter, and recognizes intents that request one of them. The constructor resolves each
 * entry's label, icon and icon resource name from the context's resources. createAdapter hands the
 * whole object to ShortcutAdapter.
 */
package com.brivitra.launcher.folders;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.android.launcher3.GEL;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class LauncherActions {
  Context context;
  List items;
  /**
   * The three arrays are read by the same index, so they must keep equal length and matching
   * order.
   */
  private static String[] actionNames = {"DRAWER", "SETTINGS"};
  private int[] labelIds = {R.string.apps, R.string.menu_preferences};
  private int[] iconIds = {R.drawable.ic_allapps, R.drawable.ic_settings};

  public LauncherActions(Context context) {
    this.context = context;
    Resources res = this.context.getResources();
    this.items = new ArrayList();
    for (int i = 0; i < actionNames.length; i++) {
      this.items.add(new AppShortcut(this, actionNames[i], res.getString(this.labelIds[i]), res.getDrawable(this.iconIds[i]), res.getResourceName(this.iconIds[i])));
    }
  }

  public static boolean isSettingsIntent(Intent intent) {
    return matchesAction(intent, "SETTINGS");
  }

  public static boolean isDrawerIntent(Intent intent) {
    return matchesAction(intent, "DRAWER");
  }

  /**
   * Returns true only when the intent has the launcher's ACTION action, a component whose class is
   * GEL, and an ACTION extra equal to the given name. A null intent or a null component gives
   * false.
   */
  private static boolean matchesAction(Intent intent, String action) {
    if (intent != null && "com.brivitra.launcher.mi.ACTION".equals(intent.getAction())) {
      ComponentName name = intent.getComponent();
      if (name != null && GEL.class.getName().equals(name.getClassName()) && action.equals(intent.getStringExtra("ACTION"))) {
        return true;
      }
    }
    return false;
  }

  public final ListAdapter createAdapter() {
    return new ShortcutAdapter(this);
  }
}
