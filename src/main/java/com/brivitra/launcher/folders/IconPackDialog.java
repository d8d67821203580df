/*
 * Lists the built-in icon pack and the installed Apex, ADW, LauncherPro and Go packs; a choice
 * opens IconPackActivity on that pack (request 3), which returns the tapped icon.
 */
package com.brivitra.launcher.folders;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.launcher3.ResolveUtils;
import com.brivitra.launcher.theme.AdwThemes;
import com.brivitra.launcher.theme.AnddoesThemes;
import com.brivitra.launcher.theme.FedeThemes;
import com.brivitra.launcher.theme.GoLauncherThemes;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row of the list is one index shared by labels, packages and types. Index 0 is always the
 * built-in pack, and the index the dialog passes to onClick selects the same position in all three
 * lists.
 */
final class IconPackDialog implements DialogInterface.OnClickListener {
	final ShortcutCreateActivity owner;
	private final ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
	private final ArrayList<String> packages = new ArrayList<String>();
	/**
	 * Holds the source tag of each row: "default" for the built-in pack, otherwise the tag passed
	 * to addPacks.
	 */
	private final ArrayList<String> types = new ArrayList<String>();
	// Packs already listed, so one found by two queries shows once.
	private final List seen = new ArrayList();

	/**
	 * The queries run in a fixed order: Apex, ADW, LauncherPro, then Go. A pack that two queries
	 * return keeps the tag of the first one, so a pack found by both the Apex and Go queries is
	 * listed once, as "apex_icons".
	 */
	IconPackDialog(ShortcutCreateActivity owner) {
		this.owner = owner;
		labels.add(owner.getString(R.string.application_name));
		packages.add("com.brivitra.launcher.mi");
		types.add("default");
		PackageManager pm = owner.packageManager;
		addPacks(AnddoesThemes.queryIconPacks(pm), "apex_icons");
		addPacks(AdwThemes.queryThemes(pm, true), "adw_icons");
		addPacks(FedeThemes.queryFedeIconPacks(pm), "lp_icons");
		addPacks(GoLauncherThemes.queryGoThemes(pm), "go_icons");
	}

	/**
	 * Adds one row per new ResolveInfo and skips any that ResolveUtils.containsResolve reports as
	 * already in seen. The three lists always grow together, so their indices stay aligned. An
	 * empty query result adds nothing.
	 */
	private void addPacks(List infos, String type) {
		for (Object item : infos) {
			ResolveInfo info = (ResolveInfo) item;
			if (!ResolveUtils.containsResolve(seen, info)) {
				seen.add(info);
				labels.add(info.loadLabel(owner.packageManager));
				packages.add(info.activityInfo.packageName);
				types.add(type);
			}
		}
	}

	/**
	 * The labels are passed in list order, so the position of a tapped item equals its index in
	 * packages and types.
	 */
	final Dialog create() {
		return new AlertDialog.Builder(owner).setTitle(R.string.icon_theme)
				.setItems(labels.toArray(new CharSequence[0]), this).create();
	}

	/**
	 * Request code 3 is how the owner's result handling recognises an answer from
	 * IconPackActivity.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner, IconPackActivity.class);
		intent.putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", packages.get(which));
		intent.putExtra("com.anddoes.launcher.THEME_NAME", labels.get(which).toString());
		intent.putExtra("com.anddoes.launcher.THEME_TYPE", types.get(which));
		owner.startActivityForResult(intent, 3);
	}
}
