/*
 * Stores one SQLite row per day in the broadcasts table, keyed by the mdate string. The minfo
 * column holds a JSON object that maps each broadcast action to its BROADCAST_TOTAL count and a
 * BROADCAST_EXTRAS object, which holds BROADCAST_TIME in epoch milliseconds plus string extras.
 * Writers insert, update or delete whole rows by date, while every reader queries all rows,
 * filters by comparing mdate in Java and then parses the JSON. getObjectBroadcastsForDate turns a
 * day into list items, names known actions from resource arrays and sorts them by the sort type
 * kept in MySharedPreferences. isBroadcastForDateArePresent also prunes the table when a date is
 * missing.
 */
package rk.android.app.broadcast.Database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rk.android.app.broadcast.ListView.ObjectBroadcast;
import rk.android.app.broadcast.R;

public class BroadcastsDbHelper extends SQLiteOpenHelper {
    /**
     * JSON keys inside minfo: each action object holds a BROADCAST_TOTAL int and a
     * BROADCAST_EXTRAS object containing BROADCAST_TIME.
     */
    String BROADCAST_TOTAL = "BROADCAST_TOTAL";
    String BROADCAST_EXTRAS = "BROADCAST_EXTRAS";
    String BROADCAST_TIME = "BROADCAST_TIME";
    /**
     * Receive type that getObjectExtrasForDateAndBroadcast hides;
     * MySharedPreferences.setDefaultActionsReceiveType assigns it to two actions.
     */
    String RADIO_LIM_BROADCAST_DEFAULT = "RADIO_LIM_BROADCAST_DEFAULT";

    public BroadcastsDbHelper(Context context) {
        // When an installed database has a lower version than 7, opening it runs onUpgrade.
        super(context, "broadcast.db", null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Rows are written through mdate and minfo; minfo has no declared type and receives the
        // day's JSON as a string.
        String command = "create table broadcasts (mid text, mdate text, minfo)";
        sqLiteDatabase.execSQL(command);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Dropping and recreating the table discards every stored day, so an upgrade clears the
        // whole history.
        String command = "drop table if exists broadcasts";
        sqLiteDatabase.execSQL(command);
        onCreate(sqLiteDatabase);
    }

    public void insert_broadcast(String date, String info) {
        ContentValues cv = new ContentValues();
        cv.put("mdate", date);
        cv.put("minfo", info);
        SQLiteDatabase db = getWritableDatabase();
        // insertOrThrow throws SQLException when the insert fails instead of returning -1. Nothing
        // here stops a second row with the same date, and readers then see both rows.
        db.insertOrThrow("broadcasts", "", cv);
    }

    public void delete_broadcast(String date) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with that date, not just one.
        db.delete("broadcasts", "mdate=?", new String[]{date});

    }

    public void update_broadcast(String date, String info) {
        ContentValues cv = new ContentValues();
        cv.put("mdate", date);
        cv.put("minfo", info);
        SQLiteDatabase db = getWritableDatabase();
        // Replaces minfo in every row with this date. If no row matches nothing is written, so a
        // new day has to go through insert_broadcast.
        db.update("broadcasts", cv, "mdate=?", new String[]{date});
    }

    public JSONObject getBroadcastsForDate(String date) {
        JSONObject jsonObject = new JSONObject();
        String rowDate = "";
        String infos = "";
        String[] columns = {"mdate", "minfo"};
        SQLiteDatabase db = getReadableDatabase();
        // All rows are read and then filtered by date below, rather than in the query.
        Cursor cursor = db.query("broadcasts", columns, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                rowDate = cursor.getString(0);
                infos = cursor.getString(1);
                if (date.equals(rowDate)) {
                    try {
                        // When several rows share the date the last one parsed wins. If none
                        // matches or parsing fails, the empty object created above is returned.
                        jsonObject = new JSONObject(infos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        cursor.close();
        return jsonObject;
    }

    public ArrayList<ObjectBroadcast> getObjectBroadcastsForDate(String date, Context context) {
        int broadcastNumber;
        int broadcastImage;
        String broadcastAction;
        Date broadcastTime;
        String broadcastReceiveType;

        ArrayList<ObjectBroadcast> arrayList = new ArrayList<>();
        String rowDate = "";
        String infos = "";
        String[] columns = {"mdate", "minfo"};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("broadcasts", columns, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                rowDate = cursor.getString(0);
                infos = cursor.getString(1);
                if (date.equals(rowDate)) {
                    try {
                        // A JSONException, whether from bad JSON or a missing key, stops the rest
                        // of that row's actions, but items already added stay in the list.
                        JSONObject jsonObject = new JSONObject(infos);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            broadcastAction = iterator.next();
                            // Each key of the day's object is an action name, and its value
                            // carries the count and the last receive time.
                            JSONObject broadcast = jsonObject.getJSONObject(broadcastAction);
                            broadcastNumber = broadcast.getInt(BROADCAST_TOTAL);
                            JSONObject extras = broadcast.getJSONObject(BROADCAST_EXTRAS);
                            broadcastTime = new Date(extras.getLong(BROADCAST_TIME));


                            // The three resource arrays are parallel: index n of system_broadcast
                            // pairs with the name at n in strings_broadcast and the icon at n in
                            // images_broadcast. They are read again for every action.
                            List<String> systemBroadcastsList = Arrays.asList(context.getResources().getStringArray(R.array.system_broadcast));
                            List<String> systemBroadcastsStringList = Arrays.asList(context.getResources().getStringArray(R.array.strings_broadcast));
                            TypedArray images = context.getResources().obtainTypedArray(R.array.images_broadcast);
                            String broadcastName = broadcastAction;
                            broadcastImage = R.drawable.outline_grain_24;
                            // known system broadcasts get a readable name and icon
                            for (int n = 0; n < systemBroadcastsList.size(); n++) {
                                if (systemBroadcastsList.get(n).equals(broadcastAction)) {
                                    broadcastName = systemBroadcastsStringList.get(n);
                                    broadcastImage = images.getResourceId(n, R.drawable.outline_grain_24);
                                    // Setting n to the size ends the loop at the first match.
                                    n = systemBroadcastsList.size();
                                }
                            }
                            // The TypedArray is obtained once per action, so it is recycled once
                            // per action as well.
                            images.recycle();
                            broadcastReceiveType = new MySharedPreferences(context).getReceiveTypeForAction(broadcastAction);
                            arrayList.add(new ObjectBroadcast(broadcastName, broadcastNumber, broadcastImage,broadcastAction, broadcastTime, broadcastReceiveType));
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }

        // With the stored default "DEFAULT" no sort case matches, so items keep the order in which
        // the JSON keys were iterated.
        SortArrayBy(new MySharedPreferences(context).getSortType(), arrayList);
        cursor.close();
        return arrayList;
    }

    /**
     * Builds the detail rows for one action on one day. These are a formatted time row, one row
     * per non-empty extra, an Error row if parsing fails, and a Receiver Type row unless the type
     * is hidden. The list is then reversed.
     */
    public ArrayList<ObjectBroadcast> getObjectExtrasForDateAndBroadcast(String date, String action, Context context) {
        String infoName;
        String rowDate = "";
        String broadcastReceiveType;
        JSONObject jsonObject;
        ArrayList<ObjectBroadcast> objects = new ArrayList<>();
        jsonObject = new JSONObject();
        String infos;
        String[] columns = {"mdate", "minfo"};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("broadcasts", columns, null, null, null, null, null);
        broadcastReceiveType = new MySharedPreferences(context).getReceiveTypeForAction(action);
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                rowDate = cursor.getString(0);
                infos = cursor.getString(1);
                if (date.equals(rowDate)) {
                    try {
                        jsonObject = new JSONObject(infos);
                        JSONObject broadcast = jsonObject.getJSONObject(action);
                        JSONObject extras = broadcast.getJSONObject(BROADCAST_EXTRAS);


                        Iterator<String> iterator = extras.keys();
                        while (iterator.hasNext()) {
                            // Every key except BROADCAST_TIME is shown as a name and value pair,
                            // and empty-string values are skipped.
                            infoName = iterator.next();

                            if (infoName.equals(BROADCAST_TIME)) {
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                                // Uses the 12-hour pattern with an AM/PM marker, lowercased, so a
                                // time of 15:04:05 gives 03:04:05 pm.
                                String time = sdf.format(new Date(extras.getLong(BROADCAST_TIME))).toLowerCase();
                                objects.add(new ObjectBroadcast("Last Broadcast At", time, R.drawable.round_timer));

                            } else if (!extras.getString(infoName).equals("")) objects.add(
                                    new ObjectBroadcast(infoName, extras.getString(infoName), R.drawable.outline_info_black_24)
                            );
                        }
                    } catch (JSONException e) {
                        // Any JSONException, including an action missing from that day, becomes a
                        // visible Error row holding the exception text.
                        objects.add(new ObjectBroadcast("Error", e.toString(), R.drawable.b_storage2));
                    }
                }
            }
        }
        // Actions with no stored receive type read as RADIO_ALL_BROADCAST, so they get this row;
        // only the default limited type is left out.
        if (!broadcastReceiveType.equals(RADIO_LIM_BROADCAST_DEFAULT))
            objects.add(new ObjectBroadcast("Receiver Type", broadcastReceiveType, R.drawable.round_notifications_none_24));
        // Reversing puts the Receiver Type row first, followed by the extras in the opposite order
        // to their JSON iteration.
        Collections.reverse(objects);
        cursor.close();
        return objects;
    }

    /**
     * Sums BROADCAST_TOTAL across all actions of the day, so counts 3 and 5 give 8. A
     * JSONException stops the adding but keeps the partial sum, and no matching row gives 0.
     */
    public int getNumberBroadcastsForDate(String date) {
        int broadcastNumber = 0;
        String broadcastAction;
        String rowDate = "";
        String infos = "";
        String[] columns = {"mdate", "minfo"};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("broadcasts", columns, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                rowDate = cursor.getString(0);
                infos = cursor.getString(1);
                if (date.equals(rowDate)) {
                    try {
                        JSONObject jsonObject = new JSONObject(infos);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            broadcastAction = iterator.next();
                            broadcastNumber += jsonObject.getJSONObject(broadcastAction).getInt(BROADCAST_TOTAL);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
        cursor.close();
        return broadcastNumber;
    }

    public JSONObject getBroadcastsForDate(String date, String action) {
        JSONObject jsonObject = new JSONObject();
        String rowDate = "";
        String infos = "";
        String[] columns = {"mdate", "minfo"};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("broadcasts", columns, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {

                cursor.moveToPosition(i);
                rowDate = cursor.getString(0);
                infos = cursor.getString(1);

                if (date.equals(rowDate)) {
                    try {
                        // A missing action throws JSONException, which is logged, and the empty
                        // object remains the result.
                        jsonObject = new JSONObject(infos).getJSONObject(action);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        cursor.close();
        return jsonObject;
    }

    public int getNumberOfBroadcastForActionAndDate(String date, String action) {
        JSONObject jsonObject = new JSONObject();
        String rowDate = "";
        String infos = "";
        int broadcastsNumber = 0;
        String[] columns = {"mdate", "minfo"};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("broadcasts", columns, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                rowDate = cursor.getString(0);
                infos = cursor.getString(1);
                if (date.equals(rowDate)) {
                    try {
                        jsonObject = new JSONObject(infos);
                        jsonObject = jsonObject.getJSONObject(action);
                        broadcastsNumber = jsonObject.getInt(BROADCAST_TOTAL);
                        // Stops at the first row for the date that has the action. Rows that fail
                        // are skipped, and 0 is returned if none succeeds.
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        cursor.close();
        return broadcastsNumber;
    }

    /**
     * Returns true as soon as a row has the date; the pruning below runs only when the date is
     * absent.
     */
    public Boolean isBroadcastForDateArePresent(String date) {
        String rowDate = "";
        String[] columns = {"mdate", "minfo"};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("broadcasts", columns, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {

                cursor.moveToPosition(i);
                rowDate = cursor.getString(0);
                if (date.equals(rowDate)) {
                    cursor.close();
                    return true;
                }
            }
        }
        // keep the table small by dropping the oldest day
        cursor.moveToPosition(0);
        // More than 39 rows means 40 or more. All rows carrying the first row's date are then
        // deleted, which removes one row when dates are unique.
        if (cursor.getCount() > 39) {
            delete_broadcast(cursor.getString(0));
        }
        cursor.close();
        return false;
    }

    public int getSizeOfDatabase() {
        String[] columns = {"mdate", "minfo"};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("broadcasts", columns, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Sorts the list in place and returns the same list. Each case sorts ascending, and every case
     * except Alphabetical then reverses. Receive Type and ACTION end in descending string order,
     * Latest First puts the newest time first, and Number Of Broadcasts puts the highest count
     * first. A sortType that matches no case leaves the order unchanged.
     */
    public ArrayList<ObjectBroadcast> SortArrayBy(String sortType, ArrayList<ObjectBroadcast> arrayList) {
        switch (sortType) {
            case "Receive Type":
                Collections.sort(arrayList, new Comparator<ObjectBroadcast>() {
                    @Override
                    public int compare(ObjectBroadcast o1, ObjectBroadcast o2) {
                        return o1.getReceiveType().compareTo(o2.getReceiveType());
                    }
                });
                Collections.reverse(arrayList);
                break;
            case "Alphabetical":
                Collections.sort(arrayList, new Comparator<ObjectBroadcast>() {
                    @Override
                    public int compare(ObjectBroadcast o1, ObjectBroadcast o2) {
                        return o1.getBroadcastName().compareTo(o2.getBroadcastName());
                    }
                });
                break;
            case "ACTION":
                Collections.sort(arrayList, new Comparator<ObjectBroadcast>() {
                    @Override
                    public int compare(ObjectBroadcast o1, ObjectBroadcast o2) {
                        return o1.getBroadcastAction().compareTo(o2.getBroadcastAction());
                    }
                });
                Collections.reverse(arrayList);
                break;
            case "Latest First":
                Collections.sort(arrayList, new Comparator<ObjectBroadcast>() {
                    @Override
                    public int compare(ObjectBroadcast o1, ObjectBroadcast o2) {
                        return o1.getTime().compareTo(o2.getTime());
                    }
                });
                Collections.reverse(arrayList);
                break;
            case "Number Of Broadcasts":
                Collections.sort(arrayList, new Comparator<ObjectBroadcast>() {
                    @Override
                    public int compare(ObjectBroadcast o1, ObjectBroadcast o2) {
                        return Integer.valueOf(o1.getNumberOfBroadcast()).compareTo(Integer.valueOf(o2.getNumberOfBroadcast()));
                    }
                });
                Collections.reverse(arrayList);
                break;
        }
        return arrayList;
    }
}
