package com.android.launcher3;

import android.app.Notification;

public final class bq {
    /** Gives the keep-alive notification its lowest priority. */
    public static void a(Notification notification) {
        notification.priority = Notification.PRIORITY_MIN;
    }
}
