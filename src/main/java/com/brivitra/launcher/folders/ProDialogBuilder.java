/*
 * Builds the icon theme picker dialog for the settings screen and writes the chosen theme back
 * into the launcher settings. The constructor fills items once, in a fixed order: a no-theme
 * entry, an app-name entry, then installed theme activities grouped by source, with two of the
 * four sources added only when pro features are enabled. Each option records a label, a package
 * name and a source tag. A shared seen list drops any ResolveInfo already added by an earlier
 * source, so the earlier source wins. createDialog wraps items in an adapter and registers this
 * object as every dialog listener, and onClick stores the picked option.
 */
package com.brivitra.launcher.folders;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;

import com.android.launcher3.AppSettings;
import com.android.launcher3.ResolveUtils;
import com.brivitra.launcher.theme.AdwThemes;
import com.brivitra.launcher.theme.AnddoesThemes;
import com.brivitra.launcher.theme.FedeThemes;
import com.brivitra.launcher.theme.GoLauncherThemes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ProDialogBuilder implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    
	/**
	 * Settings activity that supplies the package manager, preferences and settings this builder
	 * reads and writes.
	 */
	final LauncherSettingsActivity owner;
    
    /**
     * Options shown in the dialog, in insertion order; positions here match the adapter positions
     * passed to onClick.
     */
    public List items;
    /**
     * Created by createDialog; onClick reads the selected option through it, so it must exist
     * before any click arrives.
     */
    private IconThemeAdapter listAdapter;
	
	public ProDialogBuilder(LauncherSettingsActivity owner) {
		IconOption option;
		
		this.owner = owner;
		this.items = new ArrayList();
		
		// create the default icon theme option
		option = new IconOption();
		option.label = this.owner.getString(R.string.none);
		option.packageName = "";
		option.source = "default";
		this.items.add(option);
		
		// create the default application name icon option
		option = new IconOption();
		option.label = this.owner.getString(R.string.application_name);
		option.packageName = "com.brivitra.launcher.mi";
		option.source = "default";
		this.items.add(option);
		
		// create a list for the ResolveInfo and remove duplicates
		List seenInfos = new ArrayList();
		
		// Apex and Go themes are offered only with pro features enabled.
		if (this.owner.prefs.pro) {
			
			// query the installed activities for icon theme and add to our list of options
			List themes = AnddoesThemes.queryThemeActivities(owner.packageManager);
			Iterator iterator = themes.iterator();
			
			while (iterator.hasNext()) {
				ResolveInfo info = (ResolveInfo)iterator.next();
				
				if (!ResolveUtils.containsResolve(seenInfos, info)) {
					seenInfos.add(info);
					option = new IconOption();
					option.label = info.loadLabel(this.owner.packageManager).toString();
					option.source = "apex_icons";
					option.packageName = info.activityInfo.packageName;
					option.info = info;
					this.items.add(option);
				}
			}
			
			// query for go launcher themes and add to our list of options

			themes = GoLauncherThemes.queryGoThemes(owner.packageManager);
			iterator = themes.iterator();
			
			while (iterator.hasNext()) {
				ResolveInfo info = (ResolveInfo)iterator.next();
				if (!ResolveUtils.containsResolve(seenInfos, info)) {
					seenInfos.add(info);
					option = new IconOption();
					option.label = info.loadLabel(this.owner.packageManager).toString();
					option.source = "go_icons";
					option.packageName = info.activityInfo.packageName;
					option.info = info;
					this.items.add(option);
				}
			}
		}
		
		// query for adw themes and add to our list of options
		List themes = AdwThemes.queryThemes(owner.packageManager, false);
		Iterator iterator = themes.iterator();
		
		while (iterator.hasNext()) {
			ResolveInfo info = (ResolveInfo)iterator.next();
			if (ResolveUtils.containsResolve(seenInfos, info) == false) {
				seenInfos.add(info);
				option = new IconOption();
				option.label = info.loadLabel(this.owner.packageManager).toString();
				option.source = "adw_icons";
				option.packageName = info.activityInfo.packageName;
				option.info = info;
				this.items.add(option);
			}
		}
			
		if (this.owner.prefs.pro) {
			themes = FedeThemes.queryFedeThemes(owner.packageManager);
			iterator = themes.iterator();
			
			while (iterator.hasNext()) {
				ResolveInfo info = (ResolveInfo)iterator.next();
				
				if (!ResolveUtils.containsResolve(seenInfos, info)) {
					seenInfos.add(info);
					option = new IconOption();
					option.label = info.loadLabel(this.owner.packageManager).toString();
					option.source = "lp_icons";
					option.packageName = info.activityInfo.packageName;
					option.info = info;
					this.items.add(option);
				}
			}
		}
	}
	
	/**
	 * Create a dialog that will show the list of available icon themes
	 */
		
	final Dialog createDialog() {
		this.listAdapter = new IconThemeAdapter(this.owner, this.items);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
		builder.setTitle(R.string.icon_theme);
		builder.setAdapter(this.listAdapter, this);
		builder.setInverseBackgroundForced(false);
		AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
		dialog.setOnShowListener(this);
		return dialog;
	}
	
	public final void onCancel(DialogInterface dialog) {
		return;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		IconOption option = (IconOption)this.listAdapter.getItem(which);
		
		// Clears the icon cache only when the package actually changes, so reselecting the current
		// theme keeps cached icons.
		if (owner.settings.getIconPackPackage().equals(option.packageName) == false) {
			AppSettings.getInstance().getIconCache().clear();
		}
		
		owner.settings.setIconPackPackage(option.packageName);
		owner.settings.setIconPackName(option.label);
		owner.settings.setIconPackType(option.source);
		owner.prefs.modified = true;
		
		// The preference may be absent, so its summary is updated only when it exists.
		if (owner.iconPackPref != null) {
			owner.iconPackPref.setSummary(option.label);
		}
	}

	public final void onDismiss(DialogInterface dialog) {
		return;
	}

	public final void onShow(DialogInterface dialog) {
		return;
	}
}
