/*
 * Creates or edits one drawer folder through the SelectionActivity hooks. setupViews reads the
 * title and folder id from the intent, and a missing id marks the folder as new with a fresh UUID.
 * loadSelected relies on folderId and isNew from setupViews: it fills in the stored name and
 * members and drops from apps any app already held by another folder. saveSelected registers a new
 * id, writes the name and member set, and returns the id.
 */
package com.brivitra.launcher.folders;

import android.content.Intent;
import com.android.launcher3.AppInfo;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class FolderEditActivity extends SelectionActivity {

	private String folderId;
	private boolean isNew = false;

	public static String extraTitleKey = "extra_title";
	public static String extraIdKey = "extra_id";

	@Override
	protected final void setupViews() {
		// Leaving without saving reports RESULT_CANCELED; only saveSelected switches to RESULT_OK.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.folder_edit);

		// Configure title
		String title = getIntent().getStringExtra(extraTitleKey);
		if ((title != null)) {
			setTitle(title);
		}

		// Load or create folderId
		folderId = getIntent().getStringExtra(extraIdKey);
		// isEmpty covers both a null extra and an empty one, and either starts a new folder.
		if (TextUtils.isEmpty(folderId)) {
			isNew = true;
			folderId = UUID.randomUUID().toString();
		}
	}

	@Override
	protected final Set loadSelected() {

		// Load active items
		Set selected = new TreeSet();
		if (!isNew) {
			selected = launcher.folderStore.getFolderItems(folderId);
			((EditText) findViewById(R.id.folder_name)).setText(launcher.folderStore
					.getFolderName(folderId));
		}

		// This runs for new folders too, where every existing folder counts as "other".
		excludeItemsInOtherFolders();

		return selected;

	}

	private void excludeItemsInOtherFolders() {

		DrawerFolderStore folderStore = launcher.folderStore;
		// Create union of all folder items in other folders (excluding the
		// active folder)
		String id = folderId;
		Set otherFolders = new HashSet();
		// The loop variable hides the field, so the active folder's id is kept in id.
		for (String folderId : (Set<String>) folderStore.getFolderNames()) {
			if (folderId.equals(id)) {
				continue;
			}

			for (String itemId : (Set<String>) folderStore.getFolderItems(folderId)) {
				otherFolders.add(itemId);
			}
		}

		// If no other folder has items, apps is left as it is.
		if (otherFolders.size() > 0) {
			ArrayList items = new ArrayList();
			// Remove all items in other folders from the active item list
			for (AppInfo appInfo : (ArrayList<AppInfo>) apps) {
				// Items are matched by component string, so folder item sets hold component
				// strings.
				if (!otherFolders.contains(appInfo.getComponentString())) {
					items.add(appInfo);
				}
			}
			apps = items;
		}
	}

	@Override
	protected final void saveSelected(Set selected, ArrayList items) {

		String folderName = ((EditText) findViewById(R.id.folder_name)).getText().toString();

		if (isNew) {
			// Add folder ID to list of folders
			DrawerFolderStore folderStore = launcher.folderStore;
			Set folderIds = folderStore.getFolderNames();
			// Only a new folder is added to the list stored under drawer_folder_list; existing ids
			// are already there.
			folderIds.add(folderId);
			folderStore.putStringSet("drawer_folder_list", folderIds);
		}

		// Save folder name
		launcher.folderStore.setFolderName(folderId, folderName);

		// Save selected items
		launcher.folderStore.putStringSet("drawer_folder_items_" + folderId,
				selected);

		// The id is returned so the caller can find a newly created folder.
		Intent result = new Intent();
		result.putExtra(extraIdKey, folderId);
		setResult(RESULT_OK, result);

	}

}
