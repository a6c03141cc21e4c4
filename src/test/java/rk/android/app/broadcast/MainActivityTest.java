package rk.android.app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rk.android.app.broadcast.TestSupport.*;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

import rk.android.app.broadcast.BarChart.MyPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static float bar(MainActivity activity, int page, int x) {
        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        return ((MyPagerAdapter) viewPager.getAdapter()).getItem(page).getBarChart().getBarData().getDataSetByIndex(0).getEntryForIndex(x - 1).getY();
    }

    @Test
    public void opensOnTodayWithFourWeeksOfBars() {
        receive(SCREEN_ON);
        receive(SCREEN_ON);
        receive(WIFI);
        // the day before the current week's Sunday: the previous week's Saturday
        storeDay(TODAY, BATTERY_LOW, 5);
        MainActivity activity = start();

        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        assertEquals(4, viewPager.getAdapter().getCount());
        assertEquals(3, viewPager.getCurrentItem());
        assertEquals(TODAY, page(activity).getHighlight());
        assertEquals("Today", text(activity, R.id.text_date));
        assertEquals("3 broadcasts", text(activity, R.id.text_total));
        assertEquals(2, activity.listView.getAdapter().getCount());
        assertEquals(3f, bar(activity, 3, TODAY), 0);
        assertEquals(5f, bar(activity, 2, 7), 0);
    }

    @Test
    public void browsesDaysWithTheArrowsAndTheBars() {
        storeDay(1, BATTERY_LOW, 4);
        MainActivity activity = start();
        View prev = activity.findViewById(R.id.image_prev), next = activity.findViewById(R.id.image_next);
        assertEquals(View.GONE, next.getVisibility());

        prev.performClick();
        idle();
        assertEquals("Yesterday", text(activity, R.id.text_date));
        assertEquals("4 broadcasts", text(activity, R.id.text_total));
        next.performClick();
        idle();
        assertEquals("Today", text(activity, R.id.text_date));

        // a bar after today is refused (on a Saturday bar 7 is today), and a tap beside the bars keeps the day
        tapChart(activity, 7);
        assertEquals(TODAY, page(activity).getHighlight());
        tapChart(activity, 0.5f);
        assertEquals(TODAY, page(activity).getHighlight());
        tapChart(activity, 1);
        assertEquals(new SimpleDateFormat("EEE, dd MMM").format(daysBack(TODAY - 1)), text(activity, R.id.text_date2));

        // back to the oldest day shown, page 0's first bar: only there the back arrow hides
        int steps = TODAY - 1;
        for (; prev.getVisibility() == View.VISIBLE && steps < 40; steps++) {
            prev.performClick();
            idle();
        }
        assertEquals(TODAY + 20, steps);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, page(activity).getHighlight());
        assertEquals(new SimpleDateFormat("EEE, dd MMM").format(daysBack(steps)), text(activity, R.id.text_date));

        for (; next.getVisibility() == View.VISIBLE && steps > -10; steps--) {
            next.performClick();
            idle();
            assertTrue(prev.getVisibility() == View.VISIBLE);
        }
        assertEquals(0, steps);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
