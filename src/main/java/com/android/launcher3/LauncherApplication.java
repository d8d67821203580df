package com.android.launcher3;

import android.app.Application;

/** Creates the launcher's app state once, with the application context. */
public class LauncherApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.create(this);
    }
}
