/*
 * Robolectric check of the screen opened by the Manage menu item: one row per action of
 * R.array.system_broadcast in array order, with TIME_TICK shown as restricted and limited. A No
 * choice for SCREEN_ON is stored, shown on its row, keeps later SCREEN_ON broadcasts from being
 * counted, and reaches the main list.
 */
package rk.android.app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rk.android.app.broadcast.TestSupport.*;

import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import rk.android.app.broadcast.Database.BroadcastsDbHelper;
import rk.android.app.broadcast.Database.MySharedPreferences;
import rk.android.app.broadcast.ListView.ObjectBroadcast;

@RunWith(RobolectricTestRunner.class)
public class ManageBroadcastsActivityTest {

    @After
    public void close() {
        closeAll();
    }

    @Test
    public void menuManageSetsHowEachBroadcastIsReceived() {
        receive(SCREEN_ON);
        MainActivity main = startMain();
        menu(main, R.id.action_manage);
        ManageBroadcastsActivity manage = start(ManageBroadcastsActivity.class, shadowOf(main).getNextStartedActivity());
        ListView list = manage.findViewById(R.id.listview);
        List<String> actions = Arrays.asList(manage.getResources().getStringArray(R.array.system_broadcast));
        assertEquals(actions.size(), list.getAdapter().getCount());
        // Rows follow the array order, so an action's array index is its list position.
        ObjectBroadcast tick = (ObjectBroadcast) list.getAdapter().getItem(actions.indexOf(TIME_TICK));
        assertEquals("Time Tick", tick.getBroadcastName());
        assertEquals("Restricted Limited Broadcasts", tick.getExtraState());

        int screen = actions.indexOf(SCREEN_ON);
        list.performItemClick(null, screen, 0);
        // With nothing stored, the dialog preselects All.
        assertTrue(((RadioButton) dialog().findViewById(R.id.radio_all)).isChecked());
        ((RadioButton) dialog().findViewById(R.id.radio_no)).setChecked(true);
        click(dialog(), R.id.button_ok);
        assertEquals("RADIO_NO_BROADCAST", new MySharedPreferences(app()).getReceiveTypeForAction(SCREEN_ON));
        assertEquals("No Broadcasts", ((ObjectBroadcast) list.getAdapter().getItem(screen)).getExtraState());

        receive(SCREEN_ON);
        // Still 1: the second SCREEN_ON came after No was stored and was not counted.
        assertEquals(1, new BroadcastsDbHelper(app()).getNumberOfBroadcastForActionAndDate(day(0), SCREEN_ON));
        // A fresh main screen reads the stored type for its only row.
        assertEquals("RADIO_NO_BROADCAST", startMain().objectBroadcasts.get(0).getReceiveType());

        // TIME_TICK is limited by default, so its dialog has no radio group.
        list.performItemClick(null, actions.indexOf(TIME_TICK), 0);
        assertNull(dialog().findViewById(R.id.radio_group));
    }
}
