/*
 * Robolectric checks of the screen for one broadcast, opened from a main-list row. They cover the
 * title, the week page and highlighted bar it opens on, the day text and total, and the extras
 * list led by the Receiver Type row. They also cover the settings launcher, day browsing, and the
 * receive-limit dialog reached both from the main list's bell icon and from the Receiver Type row.
 * Data is set up through TestSupport helpers before the screen opens, and closeAll runs after each
 * test.
 */
package rk.android.app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rk.android.app.broadcast.TestSupport.*;

import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import rk.android.app.broadcast.Database.MySharedPreferences;
import rk.android.app.broadcast.ListView.ObjectBroadcast;

@RunWith(RobolectricTestRunner.class)
public class BroadcastActivityTest {

    @After
    public void close() {
        closeAll();
    }

    /**
     * Maps each extra name to its shown state; a repeated name would keep only its last state, so
     * a size check counts distinct names.
     */
    private static Map<String, String> rows(ListAdapter adapter) {
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ObjectBroadcast row = (ObjectBroadcast) adapter.getItem(i);
            rows.put(row.getExtraName(), row.getExtraState());
        }
        return rows;
    }

    @Test
    public void listRowOpensTheBroadcastWithItsDayExtrasAndSettings() {
        receive(WIFI);
        receive(WIFI, "wifi_state", "1", "connected", "0", "empty", "");
        // Four WIFI broadcasts one day back, reached at the end as Yesterday with their own total.
        storeDay(1, WIFI, 4);
        BroadcastActivity activity = openRow(startMain(), 0);

        assertEquals("Wifi State Changed", activity.getTitle().toString());
        assertEquals(TODAY, page(activity).getHighlight());
        assertEquals("Today", text(activity, R.id.text_date));
        // Both WIFI receives fall today, so the total is 2, while yesterday's four stay out.
        assertEquals("2 broadcasts", text(activity, R.id.text_total));
        ListAdapter extras = activity.listView.getAdapter();
        assertEquals("Receiver Type", ((ObjectBroadcast) extras.getItem(0)).getExtraName());
        Map<String, String> rows = rows(extras);
        assertEquals(4, rows.size());
        assertEquals("All Broadcasts", rows.get("Receiver Type"));
        // Extra keys are shown capitalised; wifi_state 1 reads On, while connected 0 reads False.
        assertEquals("On", rows.get("Wifi_state"));
        assertEquals("False", rows.get("Connected"));
        assertTrue(rows.get("Last Broadcast At").matches("\\d\\d:\\d\\d:\\d\\d [ap]m"));

        View launch = activity.findViewById(R.id.rl_launch);
        assertEquals(View.VISIBLE, launch.getVisibility());
        launch.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Bar 7 lies after today unless today is Saturday, when it is today itself; either way the
        // highlight stays on today.
        tapChart(activity, 7);
        assertEquals(TODAY, page(activity).getHighlight());
        activity.findViewById(R.id.image_prev).performClick();
        idle();
        assertEquals("Yesterday", text(activity, R.id.text_date));
        assertEquals("4 broadcasts", text(activity, R.id.text_total));
    }

    @Test
    public void opensOnTheOldestWeekPageToo() {
        // TODAY + 14 days back is the Saturday three weeks before this week. TODAY days back is
        // last week's bar 7 on page 2, and each further 7 days is one page earlier, so this day is
        // bar 7 of page 0.
        storeDay(TODAY + 14, "android.intent.action.ACTION_POWER_CONNECTED", 6);
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        idle();
        assertEquals("6 broadcasts", text(main, R.id.text_total));

        BroadcastActivity activity = openRow(main, 0);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(7, page(activity).getHighlight());
        assertEquals("6 broadcasts", text(activity, R.id.text_total));
        assertEquals(shownDay(TODAY + 14), text(activity, R.id.text_date2));
        // Unlike Wi-Fi, this action shows no settings launcher.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_launch).getVisibility());

        View prev = activity.findViewById(R.id.image_prev);
        // Six back steps go from bar 7 to bar 1 of page 0, the oldest day, where the arrow hides.
        for (int bar = 7; bar > 1; bar--) {
            assertEquals(View.VISIBLE, prev.getVisibility());
            prev.performClick();
            idle();
        }
        assertEquals(View.GONE, prev.getVisibility());
    }

    @Test
    public void receiveLimitIsChosenFromTheBellAndTheReceiverTypeRow() {
        receive(WIFI);
        receive(TIME_TICK);
        MainActivity main = startMain();
        MySharedPreferences preferences = new MySharedPreferences(app());

        // getView builds a fresh row, so it is built again after the change to see the new bell
        // icon.
        View row = main.listView.getAdapter().getView(0, null, main.listView);
        row.findViewById(R.id.image_limit).performClick();
        AlertDialog dialog = dialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_all)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.radio_no)).setChecked(true);
        click(dialog, R.id.button_ok);
        assertEquals("RADIO_NO_BROADCAST", preferences.getReceiveTypeForAction(WIFI));
        row = main.listView.getAdapter().getView(0, null, main.listView);
        assertEquals(R.drawable.round_notifications_off_24, shadowOf(((ImageView) row.findViewById(R.id.image_limit)).getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.image_limit).performClick();
        ((RadioButton) dialog().findViewById(R.id.radio_limited)).setChecked(true);
        // Cancel leaves the stored type as it was, even though another radio was checked.
        click(dialog(), R.id.button_cancel);
        assertEquals("RADIO_NO_BROADCAST", preferences.getReceiveTypeForAction(WIFI));

        // Row 1 is TIME_TICK, whose dialog has no radios; OK only closes it.
        main.listView.getAdapter().getView(1, null, main.listView).findViewById(R.id.image_limit).performClick();
        assertNull(dialog().findViewById(R.id.radio_group));
        click(dialog(), R.id.button_ok);

        BroadcastActivity activity = openRow(main, 0);
        assertEquals("No Broadcasts", ((ObjectBroadcast) activity.listView.getAdapter().getItem(0)).getExtraState());
        activity.listView.performItemClick(null, 0, 0);
        assertTrue(((RadioButton) dialog().findViewById(R.id.radio_no)).isChecked());
        ((RadioButton) dialog().findViewById(R.id.radio_limited)).setChecked(true);
        click(dialog(), R.id.button_ok);
        assertEquals("RADIO_LIM_BROADCAST", preferences.getReceiveTypeForAction(WIFI));
        assertEquals("Limited Broadcasts", ((ObjectBroadcast) activity.listView.getAdapter().getItem(0)).getExtraState());
    }
}
