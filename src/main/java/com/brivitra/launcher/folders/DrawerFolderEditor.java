package com.brivitra.launcher.folders;

import java.util.ArrayList;
import java.util.Set;

public class DrawerFolderEditor extends SelectionActivity {

	@Override
	protected final Set loadItems() {
		return DrawerFolderStore.loadFolderNames();
	}

	@Override
	protected final void saveFolder(Set selected, ArrayList items) {
		DrawerFolderStore.saveFolderNames(selected);
		// Flag the folder data as changed
		LauncherActions.dirty = true;
	}

}
