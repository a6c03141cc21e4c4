/*
 * Runs once when the app process starts: it applies the saved night mode, registers the
 * foreground-service notification channel, then stores default action receive types.
 */
package rk.android.app.broadcast.Service;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import rk.android.app.broadcast.Database.MySharedPreferences;

public class ServiceNotificationChannel extends Application {
    public static final String CHANNEL_1_ID = "Foreground Service";
    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }
    public void createNotificationChannel() {
        // Set in Application.onCreate, before any activity is created, so activities open in the
        // saved mode.
        AppCompatDelegate.setDefaultNightMode(new MySharedPreferences(getApplicationContext()).getNightMode());
        // Notification channels exist only from API 26; older versions skip this block.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O){
            NotificationChannel channel1 = new NotificationChannel(
                    CHANNEL_1_ID, "Foreground", NotificationManager.IMPORTANCE_DEFAULT
            );
            channel1.setDescription("Broadcast app is running in background");
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Registering an existing channel ID again does not reset the user's settings for it.
            manager.createNotificationChannel(channel1);
        }
        new MySharedPreferences(getApplicationContext()).setDefaultActionsReceiveType();
    }
}
