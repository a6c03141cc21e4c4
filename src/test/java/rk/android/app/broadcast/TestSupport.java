package rk.android.app.broadcast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rk.android.app.broadcast.BarChart.MyPagerAdapter;
import rk.android.app.broadcast.BarChart.ViewPagerItemFragment;
import rk.android.app.broadcast.Database.BroadcastsDbHelper;
import rk.android.app.broadcast.Receivers.AllBroadcastReceiver;

/** What the tests do as a person or the system would: broadcasts, taps, menus and dialogs. */
final class TestSupport {
    static final String SCREEN_ON = "android.intent.action.SCREEN_ON", WIFI = "android.net.wifi.WIFI_STATE_CHANGED",
            BATTERY_LOW = "android.intent.action.BATTERY_LOW", TIME_TICK = "android.intent.action.TIME_TICK";
    static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The system delivering a broadcast with string extras (key, value, ...) to the app's receiver. */
    static void receive(String action, String... extras) {
        new AllBroadcastReceiver().onReceive(app(), intent(action, extras));
    }

    static Intent intent(String action, String... extras) {
        Intent intent = new Intent(action);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    static Date daysBack(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    static String day(int daysBack) {
        return new SimpleDateFormat("dd MMM yyyy").format(daysBack(daysBack));
    }

    /** A day as the screens show it beside the chart. */
    static String shownDay(int daysBack) {
        return new SimpleDateFormat("EEE, dd MMM").format(daysBack(daysBack));
    }

    /** A past day's row as the receiver writes it: one action with its total and time. */
    static void storeDay(int daysBack, String action, int total) {
        new BroadcastsDbHelper(app()).insert_broadcast(day(daysBack), "{\"" + action + "\":{\"BROADCAST_TOTAL\":" + total
                + ",\"BROADCAST_EXTRAS\":{\"BROADCAST_TIME\":" + daysBack(daysBack).getTime() + "}}}");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Launches an activity as the system would; closeAll ends it, so no test leaves one behind. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return started(Robolectric.buildActivity(type, intent).setup());
    }

    private static <T extends Activity> T started(ActivityController<T> controller) {
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Starts an activity, saves its state and ends it, as the system does in the background, then brings it back. */
    static <T extends Activity> T restored(Class<T> type, Intent intent) {
        ActivityController<T> first = Robolectric.buildActivity(type, intent).setup();
        idle();
        Bundle state = new Bundle();
        first.saveInstanceState(state).pause().stop().destroy();
        return started(Robolectric.buildActivity(type, intent).setup(state));
    }

    static void closeAll() {
        for (ActivityController<?> controller : started) controller.close();
        started.clear();
    }

    static MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    /** Taps a row of the main list and opens the broadcast screen it asks for. */
    static BroadcastActivity openRow(MainActivity main, int position) {
        main.listView.performItemClick(null, position, 0);
        return start(BroadcastActivity.class, shadowOf(main).getNextStartedActivity());
    }

    static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static ViewPagerItemFragment page(Activity activity) {
        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        return ((MyPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
    }

    /** A finger tapping the chart at x = bar, where the bars stand in 7 equal slots across it. */
    static void tapChart(Activity activity, float bar) {
        BarChart chart = page(activity).getBarChart();
        float x = chart.getWidth() * (bar - 0.5f) / 7, y = chart.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
