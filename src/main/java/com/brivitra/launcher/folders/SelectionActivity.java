/*
 * Lets the user pick a subset of apps from a list of checkboxes. onCreate copies the launcher's
 * app list and asks the subclass, through loadSelected, for the package names chosen before. It
 * then fills checkedStates so every app starts unchecked except those named in that set. A row tap
 * flips the app's entry in checkedStates and its CheckBox together, so the map, not the views,
 * holds the current choice. Save walks apps in list order, collects the checked entries and hands
 * both names and entries to saveSelected; Cancel and the home button leave without saving.
 */
package com.brivitra.launcher.folders;

import com.android.launcher3.AppInfo;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public abstract class SelectionActivity extends ListActivity 
	implements AdapterView.OnItemClickListener {
	
	protected com.android.launcher3.AppSettings launcher;
	protected LauncherSettings prefs;
	com.android.launcher3.IconCache iconCache;
	
	protected ArrayList apps;
	private AppCheckBoxAdapter adapter;
	protected Set selected; // Apps that were previously selected
	HashMap checkedStates = new HashMap(); // Marks which apps are selected now
	
	protected ListView listView;
	LayoutInflater inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This subclass hook runs before anything else, so a custom layout is already in place
		// when getListView is reached below; the default does nothing.
		setupViews();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		launcher = com.android.launcher3.AppSettings.getInstance();
		prefs = launcher.getLauncherSettings();
		iconCache = launcher.getIconCache();
		
		// Positions given to onItemClick and toggleItem are indexes into this list, and the string
		// each entry's getComponentString() returns is the key into checkedStates.
		apps = new ArrayList(launcher.getModel().allApps.data); // Use a copy of the app list
		selected = loadSelected();
		// markChecked reads both apps and selected, so it must come after these two assignments.
		markChecked();
		
		inflater = (LayoutInflater) 
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = getListView();
		adapter = new AppCheckBoxAdapter(this);
		listView.setAdapter(adapter);
		listView.setItemsCanFocus(true); // Let the CheckBox get focused
		listView.setOnItemClickListener(this);
	}
	
	protected void setupViews() { }
	
	/**
	 * The result must not be null, since markChecked calls size() on it; an empty set leaves every
	 * app unchecked.
	 */
	protected abstract Set loadSelected();
	
	/**
	 * selectedPackages is a sorted TreeSet of names, and selectedApps holds the matching entries
	 * in list order.
	 */
	protected abstract void saveSelected(Set selectedPackages, 
			ArrayList selectedApps);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 
				Menu.FIRST, 
				Menu.NONE, 
				R.string.cancel).setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM | 
						MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(Menu.NONE, 
				Menu.FIRST + 1, 
				Menu.NONE, 
				R.string.save).setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM | 
						MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case Menu.FIRST:
			finish();
			return true;
		case Menu.FIRST + 1:
			// A TreeSet keeps the names sorted and drops duplicates: two checked entries with the
			// same name give one name here but two entries in selectedApps.
			Set selectedPackages = new TreeSet();
			ArrayList selectedApps = new ArrayList();
			
			// Collect the checked apps
			for (AppInfo entry: (ArrayList<AppInfo>) apps) {
				String packageName = entry.getComponentString();
				if ((Boolean) checkedStates.get(packageName)) {
					selectedPackages.add(packageName);
					selectedApps.add(entry);
				}
			}
			saveSelected(selectedPackages, selectedApps);
			finish();
			return true;
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onItemClick(AdapterView av, View view, int position, long id) {
		// Clicks at positions outside the range of apps are ignored.
		if (position >= 0 && position < apps.size())
			toggleItem(view, position);
	}

	/**
	 * Every app gets a false entry first, so later lookups for any listed app find a value. Names
	 * in selected that match no app add nothing, and a match needs exact string equality.
	 */
	private void markChecked() {
		// First clear all
		for (AppInfo entry: (ArrayList<AppInfo>) apps) {
			checkedStates.put(entry.getComponentString(), false);
		}
		if (selected.size() == 0)
			return;
		// Now set checked apps
		for (AppInfo entry: (ArrayList<AppInfo>) apps) {
			for (String packageName: (Set<String>) selected) {
				if (packageName.equals(entry.getComponentString())) {
					checkedStates.put(entry.getComponentString(), true);
					break;
				}
			}
		}
	}

	/**
	 * Flips the stored state first and then copies it to the row's CheckBox, so the view follows
	 * the map; view must be a row that contains app_checked.
	 */
	void toggleItem(View view, int position) {
		String packageName = ((AppInfo) apps.get(position)).getComponentString();
		boolean current = (Boolean) checkedStates.get(packageName);
		checkedStates.put(packageName, !current);
		CheckBox box = (CheckBox) view.findViewById(R.id.app_checked);
		box.setChecked((Boolean) checkedStates.get(packageName));
	}
}
