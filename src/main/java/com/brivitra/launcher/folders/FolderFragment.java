/*
 * Shows the folder page: the preview-background listener and pro locks are set once, then preview
 * style and background summaries refresh on each resume.
 */
package com.brivitra.launcher.folders;

import android.os.Bundle;

public class FolderFragment extends SettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_folders);

        activity.setupFolderPrefs(prefManager);
    }

    @Override
    protected final void refreshSummaries() {
        activity.setupPreviewPrefs(prefManager);
    }
}
