/*
 * Runs a started service that moves to the foreground with a status-bar notification on each start
 * command and drops that notification when destroyed.
 */
package net.galbetec.power;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ForegroundService extends Service {
    /**
     * The string resource id doubles as the notification id, so start and removal refer to the
     * same notification.
     */
    private static final int NOTIFICATION_ID = R.string.foreground_service_started;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.drawable.stat_sample)
                .setContentTitle(getText(R.string.foreground_service_label))
                .setContentText(getText(R.string.foreground_service_started))
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // Keep running until stopService is called.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification, not just the foreground status.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
