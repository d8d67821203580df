/*
 * Shows the backup and system page, binding its actions once on create and refreshing the
 * default-launcher summary on every resume.
 */
package com.brivitra.launcher.folders;

import android.os.Bundle;

public class BackupFragment extends SettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_backup);
        activity.setupSystemPrefs(prefManager);
    }

    @Override
    protected final void refreshSummaries() {
        activity.updateDefaultLauncherSummary(prefManager);
    }
}
