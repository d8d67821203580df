/*
 * Edits the hidden-app set through the selection screen: it loads and saves that set via prefs,
 * and sets launcher.modified after each save.
 */
package com.brivitra.launcher.folders;

import java.util.ArrayList;
import java.util.Set;

public class DrawerFolderEditor extends SelectionActivity {

	@Override
	protected final Set loadSelected() {
		return prefs.getHiddenApps();
	}

	@Override
	protected final void saveSelected(Set selected, ArrayList items) {
		prefs.setHiddenApps(selected);
		// Flag the folder data as changed
		launcher.modified = true;
	}

}
