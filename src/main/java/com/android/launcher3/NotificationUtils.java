package com.android.launcher3;

import android.app.Notification;

public final class NotificationUtils {
    /** Gives the keep-alive notification its lowest priority. */
    public static void setLowestPriority(Notification notification) {
        notification.priority = Notification.PRIORITY_MIN;
    }
}
