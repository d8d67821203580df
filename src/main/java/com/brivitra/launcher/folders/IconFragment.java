/*
 * Shows the icon page: pro gating, the icon-pack listener and font choices are set once, while
 * orientation, pack and size summaries refresh on each resume.
 */
package com.brivitra.launcher.folders;

import android.os.Bundle;

public class IconFragment extends SettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_icons);

        activity.setupIconPrefs(prefManager);
    }

    @Override
    protected final void refreshSummaries() {
        activity.setupIconAppearance(prefManager);
    }
}
