/*
 * Shows the gesture page: action lists, listeners or pro locks are set once, and each action
 * summary, including picked app or shortcut names, refreshes on resume.
 */
package com.brivitra.launcher.folders;

import android.os.Bundle;

public class GestureFragment extends SettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_gestures);

        activity.updateActionSummaries(prefManager);
    }

    @Override
    protected final void refreshSummaries() {
        activity.setupGesturePrefs(prefManager);
    }
}
