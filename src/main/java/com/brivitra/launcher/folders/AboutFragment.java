/*
 * Shows the about page, whose title and link listeners are set once on create; its resume hook
 * calls an empty method, so nothing refreshes.
 */
package com.brivitra.launcher.folders;

import android.os.Bundle;

public class AboutFragment extends SettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_about);

        activity.setupAboutPrefs(prefManager);
    }

    @Override
    protected final void refreshSummaries() {
        activity.noOpStatic();
    }
}
