/*
 * Answers ACTION_PICK_ACTIVITY: lists, by label, the activities that answer the EXTRA_INTENT
 * intent, under the EXTRA_TITLE title. A tap returns that intent aimed at the chosen activity with
 * RESULT_OK; leaving without a tap returns RESULT_CANCELED.
 */
package com.brivitra.launcher.folders;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutPickerActivity extends ListActivity {
	private Intent baseIntent;
	private List apps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		Intent intent = getIntent();
		baseIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		CharSequence title = intent.getCharSequenceExtra(Intent.EXTRA_TITLE);
		if (title != null) {
			setTitle(title);
		}
		PackageManager pm = getPackageManager();
		List<ResolveInfo> infos = pm.queryIntentActivities(baseIntent, 0);
		Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));
		apps = new ArrayList();
		for (ResolveInfo info : infos) {
			apps.add(new AppInfo(this, pm, info));
		}
		setListAdapter(new AppListAdapter(this, apps));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		AppInfo app = (AppInfo) apps.get(position);
		Intent intent = new Intent(baseIntent);
		intent.setClassName(app.packageName, app.activityName);
		setResult(RESULT_OK, intent);
		finish();
	}
}
