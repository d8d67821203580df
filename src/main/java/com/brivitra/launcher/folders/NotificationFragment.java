/*
 * Shows the notification page, locking unread counts without pro or binding notifier-settings
 * listeners; its resume hook calls an empty method and refreshes nothing.
 */
package com.brivitra.launcher.folders;

import android.os.Bundle;

public class NotificationFragment extends SettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_notifications);

        activity.setupNotifierPrefs(prefManager);
    }

    @Override
    protected final void refreshSummaries() {
        activity.noOp();
    }
}
