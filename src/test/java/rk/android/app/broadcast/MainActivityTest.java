/*
 * Robolectric checks of the main screen: four week pages opening on today's page and bar, day
 * totals and per-action rows, and both chart screens rebuilt from saved state. They also cover day
 * browsing with the arrows and bar taps, the sort dialog and its stored choice, search opening a
 * broadcast on today, and reset of stored settings. The last checks a theme choice that is stored,
 * applied and taken up again. Data is written through TestSupport helpers before each screen
 * starts.
 */
package rk.android.app.broadcast;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rk.android.app.broadcast.TestSupport.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rk.android.app.broadcast.BarChart.MyPagerAdapter;
import rk.android.app.broadcast.Database.MySharedPreferences;
import rk.android.app.broadcast.ListView.ObjectBroadcast;
import rk.android.app.broadcast.Service.ServiceNotificationChannel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The default night mode is static in AppCompatDelegate and outlives a test, so every test
     * ends by setting it back.
     */
    @After
    public void closeAndRestoreNightMode() {
        closeAll();
        AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_UNSPECIFIED);
    }

    /**
     * Reads a bar's count straight from the page fragment the adapter holds; entries are indexed
     * from 0, so bar x is entry x - 1, and bar 7 is entry 6.
     */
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
        MainActivity activity = startMain();

        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        assertEquals(4, viewPager.getAdapter().getCount());
        assertEquals(3, viewPager.getCurrentItem());
        assertEquals(TODAY, page(activity).getHighlight());
        assertEquals("Today", text(activity, R.id.text_date));
        // Two SCREEN_ON and one WIFI today give a total of 3 in two rows; the five BATTERY_LOW
        // fall on another day.
        assertEquals("3 broadcasts", text(activity, R.id.text_total));
        assertEquals(2, activity.listView.getAdapter().getCount());
        assertEquals(3f, bar(activity, 3, TODAY), 0);
        // Page 3 is this week and page 2 the week before, so last Saturday's five are bar 7 of
        // page 2.
        assertEquals(5f, bar(activity, 2, 7), 0);
    }

    @Test
    public void bothChartScreensWorkWhenRestoredFromSavedState() {
        receive(WIFI);
        // TODAY - 1 days back is this week's Sunday, bar 1.
        String sunday = shownDay(TODAY - 1);
        MainActivity main = restored(MainActivity.class, null);
        main.listView.performItemClick(null, 0, 0);
        // The tap must reach the page shown after the restore for the date text to change.
        tapChart(main, 1);
        assertEquals(sunday, text(main, R.id.text_date2));

        BroadcastActivity broadcast = restored(BroadcastActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Today", text(broadcast, R.id.text_date));
        tapChart(broadcast, 1);
        assertEquals(sunday, text(broadcast, R.id.text_date2));
    }

    @Test
    public void browsesDaysWithTheArrowsAndTheBars() {
        storeDay(1, BATTERY_LOW, 4);
        MainActivity activity = startMain();
        View prev = activity.findViewById(R.id.image_prev), next = activity.findViewById(R.id.image_next);
        // On today the forward arrow is hidden.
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
        assertEquals(shownDay(TODAY - 1), text(activity, R.id.text_date2));

        // back to the oldest day shown, page 0's first bar: only there the back arrow hides
        int steps = TODAY - 1;
        for (; prev.getVisibility() == View.VISIBLE && steps < 40; steps++) {
            prev.performClick();
            idle();
        }
        // Three earlier weeks add 21 days to this week's Sunday: TODAY - 1 + 21 = TODAY + 20 days
        // back.
        assertEquals(TODAY + 20, steps);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, page(activity).getHighlight());
        assertEquals(shownDay(steps), text(activity, R.id.text_date));

        // Each forward step counts one day back down; after any step the back arrow shows, and -10
        // caps the loop.
        for (; next.getVisibility() == View.VISIBLE && steps > -10; steps--) {
            next.performClick();
            idle();
            assertTrue(prev.getVisibility() == View.VISIBLE);
        }
        // Ending at 0 means the forward arrow hid exactly on today, on the last page.
        assertEquals(0, steps);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    private static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (ObjectBroadcast objectBroadcast : activity.objectBroadcasts) names.add(objectBroadcast.getBroadcastName());
        return names;
    }

    @Test
    public void sortsTheDaysListAndKeepsTheChoice() {
        for (String action : new String[]{SCREEN_ON, SCREEN_ON, SCREEN_ON, BATTERY_LOW, WIFI, WIFI}) receive(action);
        MainActivity activity = startMain();
        assertEquals(Arrays.asList("Screen On", "Battery Low", "Wifi State Changed"), names(activity));

        menu(activity, R.id.action_sort);
        ListView choices = dialog().getListView();
        assertEquals(0, choices.getCheckedItemPosition());
        // Choice 1 is Alphabetical; the name is stored and the list is resorted at once.
        choices.performItemClick(null, 1, 0);
        idle();
        assertEquals(Arrays.asList("Battery Low", "Screen On", "Wifi State Changed"), names(activity));
        assertEquals("Alphabetical", new MySharedPreferences(app()).getSortType());

        // A fresh start reads the stored sort, and the dialog checks it again.
        MainActivity again = startMain();
        assertEquals(Arrays.asList("Battery Low", "Screen On", "Wifi State Changed"), names(again));
        menu(again, R.id.action_sort);
        choices = dialog().getListView();
        assertEquals(1, choices.getCheckedItemPosition());
        choices.performItemClick(null, 4, 0);
        idle();
        // Choice 4 orders by count, most first: Screen On 3, Wifi 2, Battery Low 1.
        assertEquals(Arrays.asList("Screen On", "Wifi State Changed", "Battery Low"), names(again));
    }

    @Test
    public void searchOpensTheChosenBroadcastOnToday() {
        MainActivity activity = startMain();
        MaterialSearchView searchView = activity.findViewById(R.id.search_view);
        menu(activity, R.id.action_search);
        assertTrue(searchView.isSearchOpen());
        ((EditText) searchView.getChildAt(0)).setText("WIFI");
        // The search view's first child is taken as its text field and its second as the
        // suggestion list.
        ListView suggestions = (ListView) searchView.getChildAt(1);
        assertEquals(2, suggestions.getAdapter().getCount());
        // Of the two WIFI matches, the second is the network state action asserted below; picking
        // it closes the search.
        suggestions.performItemClick(null, 1, 0);
        assertFalse(searchView.isSearchOpen());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        BroadcastActivity broadcast = start(BroadcastActivity.class, intent);
        assertEquals("Wifi Network State Changed", broadcast.getTitle().toString());
        assertEquals("android.net.wifi.STATE_CHANGE", broadcast.BROADCAST_ACTION);
        // The broadcast opens on page 3, the last week, and on today's bar.
        assertEquals(3, ((ViewPager) broadcast.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(TODAY, page(broadcast).getHighlight());
        assertEquals("Today", text(broadcast, R.id.text_date));
    }

    @Test
    public void resetClearsSortThemeAndReceiveTypes() {
        MySharedPreferences preferences = new MySharedPreferences(app());
        preferences.putSortValue("Alphabetical");
        preferences.setNightMode(MODE_NIGHT_YES);
        preferences.putReceiveTypeForAction(WIFI, "RADIO_NO_BROADCAST");
        MainActivity activity = startMain();
        menu(activity, R.id.action_reset);
        click(dialog(), R.id.button_Yes);

        assertEquals("DEFAULT", preferences.getSortType());
        assertEquals("RADIO_ALL_BROADCAST", preferences.getReceiveTypeForAction(WIFI));
        // Reset removes the stored night mode key itself instead of writing a default.
        assertFalse(app().getSharedPreferences("PRIVATE_SHAREDPREFERENCE", 0).contains("NIGHT_MODE"));
    }

    @Test
    public void themeIsStoredAppliedAndTakenUpAtTheNextStart() {
        AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO);
        MainActivity activity = startMain();
        menu(activity, R.id.action_theme);
        AlertDialog dialog = dialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_light)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.radio_dark)).setChecked(true);
        click(dialog, R.id.button_ok);

        assertEquals(MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(MODE_NIGHT_YES, new MySharedPreferences(app()).getNightMode());
        // Applying the theme finishes this screen and starts MainActivity again.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With the mode set back to light, the application's createNotificationChannel applies the
        // stored dark mode again.
        AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO);
        ((ServiceNotificationChannel) app()).createNotificationChannel();
        assertEquals(MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
