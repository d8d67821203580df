/*
 * Shows the LauncherActions adapter in a list and passes item clicks to an ItemClickHandler built
 * with this activity and the same adapter; the default result is RESULT_CANCELED.
 */
package com.brivitra.launcher.folders;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FolderListActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set the default result
		setResult(RESULT_CANCELED);

		// Setup listview
		ListView lv = getListView();
		LauncherActions action = new LauncherActions(this);
		ListAdapter adapter = action.createAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new ItemClickHandler(this, adapter));
	}

}
