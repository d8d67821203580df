/*
 * Shows the app drawer page: editor links, pro gating, grid summaries and scroll effects are set
 * once, while margin and animation summaries refresh on each resume.
 */
package com.brivitra.launcher.folders;

import android.os.Bundle;

public class DrawerFragment extends SettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_drawer);

        activity.setupDrawerPrefs(prefManager);
    }

    @Override
    protected final void refreshSummaries() {
        activity.setupDrawerLayout(prefManager);
    }

}
