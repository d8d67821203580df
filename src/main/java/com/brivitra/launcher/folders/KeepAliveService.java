/*
 * Runs as a foreground service under notification id 1. On API 18 and later the notification gets
 * an icon, a ticker, a title, a summary and the lowest priority, and tapping it opens
 * LauncherSettingsActivity. On older releases it is posted without that content. Binding is not
 * supported, since onBind returns null.
 */
package com.brivitra.launcher.folders;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class KeepAliveService extends Service {
  @Override
  public void onCreate() {
    super.onCreate();
    Notification note = new Notification();
    if (Build.VERSION.SDK_INT >= 18) {
      note.icon = R.drawable.ic_menu_home;
      note.when = 0L;
      note.tickerText = getString(R.string.running_title);
      com.android.launcher3.NotificationUtils.setLowestPriority(note);
      Intent settingsIntent = new Intent(Intent.ACTION_MAIN);
      settingsIntent.setClass(this, LauncherSettingsActivity.class);
      // An existing pending intent gets the new extras.
      PendingIntent contentIntent = PendingIntent.getActivity(this, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      note.setLatestEventInfo(this, getString(R.string.running_title), getString(R.string.running_summary), contentIntent);
    }
    // The foreground flag is set on every release, including the bare notification used below API
    // 18.
    note.flags = Notification.FLAG_FOREGROUND_SERVICE;
    startForeground(1, note);
  }

  @Override
  public void onStart(Intent intent, int startid) {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The system restarts the service after killing it.
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
