/*
 * Shows the desktop page: pro gating, the swipe-right listener and scroll effects are set once,
 * while other desktop summaries refresh on each resume.
 */
package com.brivitra.launcher.folders;

import android.os.Bundle;

public class DesktopFragment extends SettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_desktop);

        activity.setupHomeSummaries(prefManager);
    }

    @Override
    protected final void refreshSummaries() {
        activity.setupDesktopPrefs(prefManager);
    }

}
