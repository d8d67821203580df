/*
 * Shows the dock page: icon-scale, page-count and icon-count summaries are set once on create,
 * while the two margin summaries refresh on every resume.
 */
package com.brivitra.launcher.folders;

import android.os.Bundle;

public class DockFragment extends SettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_dock);

        activity.setupDockPrefs(prefManager);
    }

    @Override
    protected final void refreshSummaries() {
        activity.setupDockMargins(prefManager);
    }

}
