/*
 * Wraps one private SharedPreferences file holding the list sort type, the night mode and a
 * receive type per broadcast action, with each action string used directly as its key. Writers use
 * apply, which saves in the background. clearSharedprerences instead commits synchronously and
 * removes all three kinds of setting at once.
 */
package rk.android.app.broadcast.Database;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

public class MySharedPreferences {
    private static final String SORT_SHAREDPREFERENCE = "SORT_SHAREDPREFERENCE";
    private static final String SHAREDPREFERENCE = "PRIVATE_SHAREDPREFERENCE";
    private static final String NIGHT_MODE = "NIGHT_MODE";

    /**
     * Receive type values stored per action; RADIO_ALL_BROADCAST is the fallback for actions never
     * set.
     */
    String RADIO_ALL_BROADCAST = "RADIO_ALL_BROADCAST";
    String RADIO_NO_BROADCAST = "RADIO_NO_BROADCAST";
    String RADIO_LIM_BROADCAST = "RADIO_LIM_BROADCAST";
    String RADIO_LIM_BROADCAST_DEFAULT = "RADIO_LIM_BROADCAST_DEFAULT";
    SharedPreferences mySharedPreferences;

    public MySharedPreferences(Context context) {
        mySharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE, Context.MODE_PRIVATE);
    }

    public String getSortType() {
        // "DEFAULT" matches none of BroadcastsDbHelper.SortArrayBy's cases, so lists stay unsorted
        // until a sort type is stored.
        return mySharedPreferences.getString(SORT_SHAREDPREFERENCE, "DEFAULT");
    }

    public void putSortValue(String sortType) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(SORT_SHAREDPREFERENCE, sortType);
        editor.apply();
    }

    public void putReceiveTypeForAction(String action, String receiveType) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(action, receiveType);
        editor.apply();
    }

    public String getReceiveTypeForAction(String action) {
        return mySharedPreferences.getString(action, RADIO_ALL_BROADCAST);
    }

    public void clearSharedprerences() {
        mySharedPreferences.edit().clear().commit();
    }

    /**
     * Gives the two actions the default limited type, which the broadcast detail list does not
     * show as a Receiver Type row.
     */
    public void setDefaultActionsReceiveType() {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("android.intent.action.TIME_TICK", RADIO_LIM_BROADCAST_DEFAULT);
        editor.putString("android.intent.action.BATTERY_CHANGED", RADIO_LIM_BROADCAST_DEFAULT);
        editor.apply();
    }

    public void setNightMode(int nightMode) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(NIGHT_MODE, nightMode);
        editor.apply();
    }

    public int getNightMode() {
        // Falls back to AppCompatDelegate's current default night mode when none has been saved.
        return mySharedPreferences.getInt(NIGHT_MODE, AppCompatDelegate.getDefaultNightMode());
    }

}
