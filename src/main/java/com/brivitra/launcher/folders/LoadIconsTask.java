/*
 * Loads a theme's icons off the main thread while a busy indicator shows, then attaches a new
 * IconGridAdapter sized from the icon size setting.
 */
package com.brivitra.launcher.folders;

import android.os.AsyncTask;

import com.android.launcher3.AppSettings;

final class LoadIconsTask extends AsyncTask {
	final IconPackActivity owner;

	LoadIconsTask(IconPackActivity iconPackActivity) {
		this.owner = iconPackActivity;
	}
	
	/**
	 * Runs on a worker thread; the adapter is created only afterwards, on the main thread, in
	 * onPostExecute.
	 */
	public final Object doInBackground(Object ... vals) {
		IconPackActivity.loadIcons(this.owner);
		return null;
	}
	
	public final void onPostExecute(Object result) {
		this.owner.setProgressBarIndeterminateVisibility(false);
		this.owner.iconGrid.setAdapter(new IconGridAdapter(this.owner, this.owner, AppSettings.getInstance().getIconSize()));
	}
	
	public final void onPreExecute() {
		this.owner.setProgressBarIndeterminateVisibility(true);
	}
}
