package rk.android.app.broadcast.Service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import rk.android.app.broadcast.R;
import rk.android.app.broadcast.Receivers.AllBroadcastReceiver;

/**
 * Records broadcasts while it runs: system broadcasts reach an app only through a receiver
 * registered at run time, so one AllBroadcastReceiver is registered here for every action of
 * R.array.system_broadcast, in the foreground so the system keeps it.
 */
public class BroadcastMonitoringService extends Service {
    private static boolean running = false;
    AllBroadcastReceiver receiver = new AllBroadcastReceiver();

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        IntentFilter filter = new IntentFilter();
        for (String action : getResources().getStringArray(R.array.system_broadcast))
            filter.addAction(action);
        // From API 33 a receiver must say whether other apps may reach it; the system's senders
        // count as others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, filter, RECEIVER_EXPORTED);
        else registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, ServiceNotificationChannel.CHANNEL_1_ID)
                .setContentTitle("Monitoring broadcasts")
                .setContentText("Broadcasts are being recorded")
                .setSmallIcon(R.drawable.outline_grain_24)
                .build();
        startForeground(1, notification);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
