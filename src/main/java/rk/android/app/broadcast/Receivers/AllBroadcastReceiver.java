/*
 * Records each intent it receives into a per-day JSON document in the database, after first
 * starting the monitoring service when the intent is the boot-completed action. The action's
 * receive mode comes from shared preferences; in the "no broadcasts" mode nothing is stored.
 * Otherwise the day's JSON, keyed by action, is read, the entry for this action gets its
 * BROADCAST_TOTAL count and BROADCAST_EXTRAS (the intent's extras as strings plus BROADCAST_TIME
 * in milliseconds), and the whole document is written back under the date key.
 */
package rk.android.app.broadcast.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rk.android.app.broadcast.Database.BroadcastsDbHelper;
import rk.android.app.broadcast.Database.MySharedPreferences;
import rk.android.app.broadcast.Service.BroadcastMonitoringService;

public class AllBroadcastReceiver extends BroadcastReceiver {
    String BROADCAST_TOTAL = "BROADCAST_TOTAL",
            BROADCAST_EXTRAS = "BROADCAST_EXTRAS",
            BROADCAST_TIME = "BROADCAST_TIME",
            RADIO_NO_BROADCAST = "RADIO_NO_BROADCAST",
            RADIO_LIM_BROADCAST = "RADIO_LIM_BROADCAST",
            RADIO_LIM_BROADCAST_DEFAULT = "RADIO_LIM_BROADCAST_DEFAULT";

    SQLiteDatabase db;
    BroadcastsDbHelper mydb;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println(intent.getAction());
        // A boot intent also falls through to the recording steps below, like any other action.
        if (Objects.equals(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context.getApplicationContext(), BroadcastMonitoringService.class));
            } else context.startService(new Intent(context.getApplicationContext(), BroadcastMonitoringService.class));
        }
        mydb = new BroadcastsDbHelper(context);
        db = mydb.getReadableDatabase();

        Date time = Calendar.getInstance().getTime();
        // The date key is day, short month name and four-digit year in the device locale, so the
        // month text, and with it the key, depends on that locale.
        String date = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(time),
                receiveType = new MySharedPreferences(context).getReceiveTypeForAction(intent.getAction());

        if (!receiveType.equals(RADIO_NO_BROADCAST)) {
            Bundle bundle = intent.getExtras();
            JSONObject extras = new JSONObject();
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                // Each extra is stored through String.valueOf, so a null value becomes "null" and
                // other objects their toString text.
                for (String key : keys) {
                    try {
                        extras.put(key, String.valueOf(bundle.get(key)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            JSONObject broadcasts = mydb.getBroadcastsForDate(date);
            JSONObject broadcast = new JSONObject();

            try {
                // An existing entry is counted up only outside the two limited modes; for example,
                // a total of 4 goes to 5 in the all mode but stays 4 in the limited mode. A new
                // entry starts at 1 in every recorded mode.
                if (broadcasts.has(intent.getAction())) {
                    broadcast = broadcasts.getJSONObject(intent.getAction());
                    if (!receiveType.equals(RADIO_LIM_BROADCAST) && !receiveType.equals(RADIO_LIM_BROADCAST_DEFAULT))
                        broadcast.put(BROADCAST_TOTAL, broadcast.getInt(BROADCAST_TOTAL) + 1);
                } else broadcast.put(BROADCAST_TOTAL, 1);
                extras.put(BROADCAST_TIME, time.getTime());
                // Replaces the earlier extras, so only the latest occurrence's extras and time are
                // kept per action per day.
                broadcast.put(BROADCAST_EXTRAS, extras);
                // Setting new values in the broadcast object with action name as it's key
                broadcasts.put(intent.getAction(), broadcast);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The whole day's JSON is rewritten each time, as an update when a row for the date
            // exists and an insert otherwise.
            if (mydb.isBroadcastForDateArePresent(date))
                mydb.update_broadcast(date, broadcasts.toString());
            else mydb.insert_broadcast(date, broadcasts.toString());
        }
        mydb.close();
    }
}
