/*
 * Robolectric checks of the monitoring service: starting it from the first dialog and from the
 * menu, stopping it from the menu, and starting at boot. They also cover recording known
 * broadcasts with their latest extras, the limited and none receive types, and one stored row per
 * day. Robolectric only records start requests, so hostStartsService builds and starts the
 * requested service by hand, and send delivers a broadcast as the system would.
 */
package rk.android.app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rk.android.app.broadcast.TestSupport.*;

import android.app.Notification;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import rk.android.app.broadcast.Database.BroadcastsDbHelper;
import rk.android.app.broadcast.Database.MySharedPreferences;
import rk.android.app.broadcast.ListView.ObjectBroadcast;
import rk.android.app.broadcast.Service.BroadcastMonitoringService;
import rk.android.app.broadcast.Service.ServiceNotificationChannel;

@RunWith(RobolectricTestRunner.class)
public class MonitoringServiceTest {
    /**
     * Reads the same store the receiver writes, through the application context.
     */
    private final BroadcastsDbHelper db = new BroadcastsDbHelper(app());
    private ServiceController<BroadcastMonitoringService> service;

    @After
    public void close() {
        // running is static in the service, so a service left running would carry that flag into
        // the next test.
        if (BroadcastMonitoringService.isRunning()) service.destroy();
        closeAll();
    }

    /** The host's part of startService: it creates and starts the service the app asked for. */
    private void hostStartsService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(BroadcastMonitoringService.class.getName(), intent.getComponent().getClassName());
        // create registers the receiver; startCommand posts the foreground notification.
        service = Robolectric.buildService(BroadcastMonitoringService.class, intent).create().startCommand(0, 1);
    }

    /** The system sending a broadcast, which reaches the receivers registered at run time. */
    private static void send(String action, String... extras) {
        app().sendBroadcast(intent(action, extras));
        // idle lets the receiver handle the broadcast before counts are read.
        idle();
    }

    private int today(String action) {
        return db.getNumberOfBroadcastForActionAndDate(day(0), action);
    }

    @Test
    public void startsFromTheDialogAndTheMenuAndStopsFromTheMenu() {
        MainActivity main = startMain();
        // button_yes is on the dialog the main screen shows at start, and asks for the service to
        // start.
        click(dialog(), R.id.button_yes);
        hostStartsService();
        assertTrue(BroadcastMonitoringService.isRunning());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(ServiceNotificationChannel.CHANNEL_1_ID, notification.getChannelId());
        send(SCREEN_ON);
        assertEquals(1, today(SCREEN_ON));

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_service, 0);
        assertEquals(BroadcastMonitoringService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // The test plays the host's part of the stop; onDestroy unregisters the receiver, so the
        // next SCREEN_ON stays uncounted.
        service.destroy();
        idle();
        assertFalse(BroadcastMonitoringService.isRunning());
        assertEquals("Start Service", menu.findItem(R.id.action_service).getTitle().toString());
        send(SCREEN_ON);
        assertEquals(1, today(SCREEN_ON));

        menu.performIdentifierAction(R.id.action_service, 0);
        hostStartsService();
        idle();
        assertEquals("Stop Service", menu.findItem(R.id.action_service).getTitle().toString());
    }

    @Test
    public void startsAtBootAndRecordsEveryKnownBroadcastWithItsExtras() throws Exception {
        // The boot broadcast is both recorded and makes the app ask for the service.
        receive(Intent.ACTION_BOOT_COMPLETED);
        hostStartsService();
        assertEquals(1, today(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, db.getSizeOfDatabase());

        send(WIFI, "wifi_state", "1");
        send(WIFI, "wifi_state", "0");
        assertEquals(2, today(WIFI));
        // Still one row: all of a day's actions share it.
        assertEquals(1, db.getSizeOfDatabase());
        JSONObject extras = db.getBroadcastsForDate(day(0), WIFI).getJSONObject("BROADCAST_EXTRAS");
        // Only the latest extras are kept: the second send had wifi_state 0.
        assertEquals("0", extras.getString("wifi_state"));
        assertTrue(System.currentTimeMillis() - extras.getLong("BROADCAST_TIME") < 60000);

        MainActivity main = startMain();
        assertEquals("Wifi State Changed", main.objectBroadcasts.get(1).getBroadcastName());
        assertEquals(2, main.objectBroadcasts.get(1).getNumberOfBroadcast());
        BroadcastActivity broadcast = openRow(main, 1);
        // wifi_state 0 reads Off in the extras list.
        assertEquals("Off", ((ObjectBroadcast) broadcast.listView.getAdapter().getItem(2)).getExtraState());
    }

    @Test
    public void limitedCountsOnceAndNoRecordsNothing() throws Exception {
        MySharedPreferences preferences = new MySharedPreferences(app());
        preferences.putReceiveTypeForAction(WIFI, "RADIO_LIM_BROADCAST");
        preferences.putReceiveTypeForAction(SCREEN_ON, "RADIO_NO_BROADCAST");
        receive(WIFI, "wifi_state", "1");
        receive(WIFI, "wifi_state", "0");
        receive(TIME_TICK);
        receive(TIME_TICK);
        receive(SCREEN_ON);

        // The two limited WIFI broadcasts count once, keeping the latest extras.
        assertEquals(1, today(WIFI));
        assertEquals("0", db.getBroadcastsForDate(day(0), WIFI).getJSONObject("BROADCAST_EXTRAS").getString("wifi_state"));
        // TIME_TICK is limited by default, so it too counts once.
        assertEquals(1, today(TIME_TICK));
        // No leaves the action out of the day entirely.
        assertFalse(db.getBroadcastsForDate(day(0)).has(SCREEN_ON));
    }

    @Test
    public void aNewDayGetsItsOwnRow() {
        storeDay(1, WIFI, 3);
        receive(WIFI);
        // Yesterday's stored row and today's new one make two.
        assertEquals(2, db.getSizeOfDatabase());
        assertEquals(3, db.getNumberOfBroadcastForActionAndDate(day(1), WIFI));
        assertEquals(1, today(WIFI));
    }
}
