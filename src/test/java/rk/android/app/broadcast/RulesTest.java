/*
 * Checks the rules the screens build on, using the app's database helper under Robolectric: counts
 * per day and per action, the order each sort choice gives three broadcasts, the extra rows read
 * back from a stored day, and the display texts of ObjectBroadcast. Today's rows come through the
 * real receiver via receive(); other days are written as JSON rows with storeDay or
 * insert_broadcast.
 */
package rk.android.app.broadcast;

import static org.junit.Assert.assertEquals;
import static rk.android.app.broadcast.TestSupport.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rk.android.app.broadcast.Database.BroadcastsDbHelper;
import rk.android.app.broadcast.ListView.ObjectBroadcast;

/** The rules the screens rest on: counts per day and action, sort orders, the extras list, readable texts. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final BroadcastsDbHelper db = new BroadcastsDbHelper(app());

    @Test
    public void countsPerDayAndPerAction() {
        receive(WIFI);
        receive(WIFI);
        receive(SCREEN_ON);
        storeDay(1, WIFI, 7);
        // Today counts 3 (two WIFI plus one SCREEN_ON). Yesterday holds only storeDay's total of
        // 7. A day with no row gives 0.
        assertEquals(3, db.getNumberBroadcastsForDate(day(0)));
        assertEquals(7, db.getNumberBroadcastsForDate(day(1)));
        assertEquals(0, db.getNumberBroadcastsForDate(day(2)));
        // The per-action count is 2 for the two WIFI broadcasts received today, and 0 for an
        // action absent from the day's row.
        assertEquals(2, db.getNumberOfBroadcastForActionAndDate(day(0), WIFI));
        assertEquals(0, db.getNumberOfBroadcastForActionAndDate(day(0), BATTERY_LOW));
    }

    @Test
    public void sortsByEachChoice() {
        // The name, the count (second argument), the action string and the date rank differently
        // for each of the three, so every sort choice expects a different order.
        ObjectBroadcast battery = new ObjectBroadcast("Battery Low", 1, 0, "b", new Date(2), "RADIO_NO_BROADCAST"),
                screen = new ObjectBroadcast("Screen On", 3, 0, "a", new Date(3), "RADIO_ALL_BROADCAST"),
                wifi = new ObjectBroadcast("Wifi", 2, 0, "c", new Date(1), "RADIO_LIM_BROADCAST");
        // Each row holds a choice followed by its expected order. DEFAULT keeps the input order.
        // Number Of Broadcasts (3, 2, 1) and Latest First (dates 3, 2, 1) put the highest first.
        // ACTION gives c, b, a.
        Object[][] orders = {
                {"DEFAULT", wifi, screen, battery},
                {"Alphabetical", battery, screen, wifi},
                {"ACTION", wifi, battery, screen},
                {"Latest First", screen, battery, wifi},
                {"Number Of Broadcasts", screen, wifi, battery},
                {"Receive Type", battery, wifi, screen}};
        for (Object[] order : orders) {
            // Every choice starts from the same wifi, screen, battery order, whatever an earlier
            // sort did to its own list.
            List<ObjectBroadcast> sorted = db.SortArrayBy((String) order[0], new ArrayList<>(Arrays.asList(wifi, screen, battery)));
            assertEquals((String) order[0], Arrays.asList(order).subList(1, 4), sorted);
        }
    }

    @Test
    public void extrasListStartsWithTheReceiverTypeAndReportsAMalformedDay() {
        // The expected names show that the empty second value is dropped, third comes before
        // first, and BROADCAST_TIME ends the list as Last Broadcast At.
        db.insert_broadcast(day(0), "{\"" + WIFI + "\":{\"BROADCAST_TOTAL\":1,\"BROADCAST_EXTRAS\":"
                + "{\"BROADCAST_TIME\":0,\"first\":\"x\",\"second\":\"\",\"third\":\"y\"}}}");
        // This day's row has no BROADCAST_EXTRAS, which shows up as an Error row after the
        // receiver type.
        db.insert_broadcast(day(1), "{\"" + WIFI + "\":{\"BROADCAST_TOTAL\":1}}");
        assertEquals(Arrays.asList("Receiver Type", "Third", "First", "Last Broadcast At"), names(db.getObjectExtrasForDateAndBroadcast(day(0), WIFI, app())));
        assertEquals(Arrays.asList("Receiver Type", "Error"), names(db.getObjectExtrasForDateAndBroadcast(day(1), WIFI, app())));
        // a default-limited action has no receiver type to choose
        assertEquals(Arrays.asList(), names(db.getObjectExtrasForDateAndBroadcast(day(2), TIME_TICK, app())));
    }

    private static List<String> names(List<ObjectBroadcast> rows) {
        List<String> names = new ArrayList<>();
        for (ObjectBroadcast row : rows) names.add(row.getExtraName());
        return names;
    }

    @Test
    public void readableTexts() {
        // Names containing state, in any case, map 1/0 to On/Off. For connected the same values
        // give True/False. A value of -1 gives Unknown, and other values such as 42 pass through.
        assertEquals("On", new ObjectBroadcast("wifi_STATE", "1", 0).getExtraState());
        assertEquals("Off", new ObjectBroadcast("state", "0", 0).getExtraState());
        assertEquals("True", new ObjectBroadcast("connected", "1", 0).getExtraState());
        assertEquals("False", new ObjectBroadcast("connected", "0", 0).getExtraState());
        assertEquals("Unknown", new ObjectBroadcast("level", "-1", 0).getExtraState());
        assertEquals("42", new ObjectBroadcast("level", "42", 0).getExtraState());
        assertEquals("Limited Broadcasts", new ObjectBroadcast("Receiver Type", "RADIO_LIM_BROADCAST", 0).getExtraState());
        assertEquals("Restricted Limited Broadcasts", new ObjectBroadcast("n", 0, 0, TIME_TICK, null, "RADIO_LIM_BROADCAST_DEFAULT").getExtraState());
        // Each word is title-cased and the double space is kept.
        assertEquals("Wifi State  Now", new ObjectBroadcast("wifi STATE  now", "", 0).getExtraName());
        // The third argument is the row's icon, but a Receiver Type row uses its own drawable.
        assertEquals(R.drawable.round_notifications_paused_24, new ObjectBroadcast("Receiver Type", "RADIO_LIM_BROADCAST", 7).getImageBroadcast());
        assertEquals(7, new ObjectBroadcast("level", "42", 7).getImageBroadcast());
        assertEquals(R.color.lightError, new ObjectBroadcast("n", 0, 0, WIFI, null, "RADIO_NO_BROADCAST").getReceiveTypeImageColor(app()));
    }
}
