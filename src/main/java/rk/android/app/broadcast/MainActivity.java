/*
 * Main screen: a paged weekly bar chart of broadcast counts per day, read from BroadcastsDbHelper
 * for the current week and the three weeks before it, with a list of that day's broadcasts below.
 * onCreate builds the views and the four chart pages, then loads today's list. Page changes and
 * bar taps call ShowDataforThisDate, which rewrites the date labels, the total and the shared
 * objectBroadcasts list that the adapter shows. Each page keeps its own highlighted bar from 1 to
 * 7, and changeDateOnChart and OnPageListener keep the neighbouring pages' highlights set so that
 * crossing a week edge lands on the next day. Dialogs and the options menu set per-action receive
 * limits, sort order and theme in MySharedPreferences, clear those preferences, and start or stop
 * BroadcastMonitoringService.
 */
package rk.android.app.broadcast;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.material.button.MaterialButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import rk.android.app.broadcast.BarChart.MyPagerAdapter;
import rk.android.app.broadcast.BarChart.ObjectChartValue;
import rk.android.app.broadcast.BarChart.ObjectHighlightValue;
import rk.android.app.broadcast.BarChart.ViewPagerItemFragment;
import rk.android.app.broadcast.Database.BroadcastsDbHelper;
import rk.android.app.broadcast.Database.MySharedPreferences;
import rk.android.app.broadcast.ListView.ObjectBroadcast;
import rk.android.app.broadcast.ListView.ObjectBroadcastAdapter;
import rk.android.app.broadcast.Service.BroadcastMonitoringService;

public class MainActivity extends AppCompatActivity {

    //Vars
    ArrayList<ObjectChartValue> objectChartValues = new ArrayList<>();
    /**
     * Shared by the chart build, the list load and the sort dialog; close() is called after each
     * batch of reads, on back press and in onDestroy.
     */
    BroadcastsDbHelper dbHelper;
    ObjectBroadcastAdapter adapter;
    MyPagerAdapter pagerAdapter;
    SimpleDateFormat dateFormat, dateFormat2;
    /**
     * Calendar.DAY_OF_WEEK for today, 1 for Sunday through 7 for Saturday; it is both the number
     * of days of the current week shown and the x of today's bar.
     */
    int dayOftheWeek;

    //Constants
    String RADIO_ALL_BROADCAST = "RADIO_ALL_BROADCAST";
    /**
     * Receive-type values kept per broadcast action in MySharedPreferences and matched against
     * ObjectBroadcast.getReceiveType(); a row whose type is the _DEFAULT value gets the no-limit
     * dialog instead of the three-way choice.
     */
    String RADIO_NO_BROADCAST = "RADIO_NO_BROADCAST";
    String RADIO_LIM_BROADCAST = "RADIO_LIM_BROADCAST";
    String RADIO_LIM_BROADCAST_DEFAULT = "RADIO_LIM_BROADCAST_DEFAULT";
    /**
     * Keys for the extras that OpenBroadcastActivity puts on the Intent.
     */
    String INTENT_EXTRA_BROADCAST_ACTION = "INTENT_EXTRA_BROADCAST_ACTION";
    String INTENT_EXTRA_BROADCAST_NAME = "INTENT_EXTRA_BROADCAST_NAME";
    String INTENT_EXTRA_BROADCAST_IMAGE = "INTENT_EXTRA_BROADCAST_IMAGE";
    String INTENT_EXTRA_CURRENT_PAGE = "INTENT_EXTRA_CURRENT_PAGE";
    String INTENT_EXTRA_CURRENT_BAR = "INTENT_EXTRA_CURRENT_BAR";
    String INTENT_EXTRA_DATE = "INTENT_EXTRA_DATE";
    String BROADCAST_TOTAL = "BROADCAST_TOTAL";
    /**
     * Bars per chart page and the highest bar x; a highlight at 7 or at 1 is the edge where
     * changeDateOnChart switches pages instead of moving the bar.
     */
    int MAXIMUM_DAYS_IN_WEEK = 7;

    //Views
    private RelativeLayout emptyView;
    private ScrollView scrollView;
    private Toolbar toolbar;
    MaterialSearchView searchView;
    TextView totalText, dateText, dateText2;
    private ViewPager viewPager;
    ExpandableHeightListView listView;
    /**
     * The one list the adapter was built on. It is refilled in place, never reassigned, so row
     * clicks and limit icons, which index it by position, see the same rows as the screen.
     */
    ArrayList<ObjectBroadcast> objectBroadcasts = new ArrayList<>();
    ImageButton prevDate, nextDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dbHelper = new BroadcastsDbHelper(getApplicationContext());
        // dd MMM yyyy strings are the keys for database lookups and for day comparisons; the EEE,
        // dd MMM format is only used for display.
        dateFormat = new SimpleDateFormat("dd MMM yyyy");
        dateFormat2 = new SimpleDateFormat("EEE, dd MMM");
        dayOftheWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        // Order matters: the views must exist before the search view and adapters are set up, and
        // ShowDataforThisDate calls adapter.notifyDataSetChanged, so it must come after
        // InitBroadcastListAdapter.
        InitViews();
        SetUpSearchView();
        InitViewPagerAdapter();
        InitBroadcastListAdapter();
        InitOnClickListners();
        ShowDataforThisDate(Calendar.getInstance().getTime());

        // Offers to start monitoring only when the service reports that it isn't running.
        if (!BroadcastMonitoringService.isRunning())
            ShowConfirmationDiaogForService();
    }

    public void InitViews() {
        toolbar = findViewById(R.id.toolbar);
        scrollView = findViewById(R.id.scrollView);
        emptyView = findViewById(R.id.empty_view);
        viewPager = findViewById(R.id.viewpager);
        totalText = findViewById(R.id.text_total);
        dateText = findViewById(R.id.text_date);
        dateText2 = findViewById(R.id.text_date2);
        prevDate = findViewById(R.id.image_prev);
        nextDate = findViewById(R.id.image_next);
        listView = findViewById(R.id.listview);
        searchView = findViewById(R.id.search_view);
        // Makes the toolbar the action bar, so the items from onCreateOptionsMenu appear in it.
        setSupportActionBar(toolbar);
    }

    public void InitBroadcastListAdapter() {

        // Subclassed inline only to wire the limit icon on each row.
        adapter = new ObjectBroadcastAdapter(MainActivity.this, objectBroadcasts) {
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                // Rows are recycled, so the click listener is set again on every getView call;
                // this binds the icon to the broadcast at this position, not to an earlier row.
                View view = super.getView(position, convertView, parent);

                //Limit Button Click
                ImageView imageLimit = view.findViewById(R.id.image_limit);
                imageLimit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialogForBroadcastLimit(objectBroadcasts.get(position));
                    }
                });

                return view;
            }
        };
        listView.setAdapter(adapter);
        // Lets the list take its full content height so that the surrounding ScrollView, not the
        // list, does the scrolling.
        listView.setExpanded(true);
        // emptyView is shown in place of the list whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ObjectBroadcast objectBroadcast = objectBroadcasts.get(position);
                ViewPagerItemFragment fragmentCurrent = pagerAdapter.getItem(viewPager.getCurrentItem());

                // Sends the broadcast's action, name and icon along with the current page index,
                // that page's highlighted bar and its date.
                OpenBroadcastActivity(
                        objectBroadcast.getBroadcastAction(),
                        objectBroadcast.getBroadcastName(),
                        objectBroadcast.getImageBroadcast(),
                        viewPager.getCurrentItem(),
                        fragmentCurrent.getHighlight(),
                        fragmentCurrent.getCurrentDate());

            }
        });

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // canScrollVertically(-1) is true whenever there is content above, that is, when
                // the view is not at its top.
                if (scrollView.canScrollVertically(-1)) {
                    //content scrolled away from the top, elevate toolbar for contrast
                    toolbar.setElevation(8);
                } else {
                    //at the top, flat toolbar
                    toolbar.setElevation(0);
                }
            }
        });
    }

    public void InitOnClickListners() {
        viewPager.addOnPageChangeListener(OnPageListener);
        prevDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each arrow moves one day; changeDateOnChart decides whether that means another
                // bar on this page or a page change.
                changeDateOnChart(-1);
            }
        });
        nextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeDateOnChart(1);
            }
        });
    }

    public void InitViewPagerAdapter() {

        // calendar starts at now and steps back one day per bar across both loops, so the second
        // loop carries on from the Saturday before this week's Sunday.
        Calendar calendar = Calendar.getInstance();
        ArrayList<ViewPagerItemFragment> viewPagerItemFragments = new ArrayList<>();

        //empty bars for the remaining days of the current week
        // Bars after today in the current week get zero counts so the week always has 7 bars; on a
        // Wednesday (4) this adds x = 5, 6, 7, and on a Saturday (7) it adds none.
        for (int i = dayOftheWeek + 1; i <= MAXIMUM_DAYS_IN_WEEK; i++) {
            // These future bars carry today's date only as filler; their count is fixed at zero.
            objectChartValues.add(new ObjectChartValue(Float.valueOf(i), 0f, Calendar.getInstance().getTime()));
        }

        // logic to add data to each fragment
        for (int i = dayOftheWeek; i > 0; i--) {
            Date currentDate = calendar.getTime();  //value for highlight
            // Counts are looked up by the dd MMM yyyy string, the same key format that
            // ShowDataforThisDate uses for the list and the total.
            String thisDate = dateFormat.format(currentDate);
            ObjectChartValue objectChartValue = new ObjectChartValue(Float.valueOf(i), (float) dbHelper.getNumberBroadcastsForDate(thisDate), currentDate);
            objectChartValues.add(objectChartValue);
            calendar.add(Calendar.DATE, -1);
        }
        // The current-week page starts with today's bar highlighted. The shared objectChartValues
        // buffer is then cleared to collect the next page.
        viewPagerItemFragments.add(ViewPagerItemFragment.getInstance(objectChartValues, new ObjectHighlightValue(dayOftheWeek)));
        objectChartValues.clear();

        // 21 more days, newest first, make three full past weeks. Each seventh day (i = 6, 13, 20)
        // closes a page with bar 7 highlighted, giving four pages in all. The single | operators
        // evaluate every test, with the same result as ||.
        for (int i = 0; i <= 20; i++) {

            Date currentDate = calendar.getTime();  //value for highlight
            String thisDate = dateFormat.format(currentDate);
            ObjectChartValue objectChartValue = new ObjectChartValue(Float.valueOf(i), (float) dbHelper.getNumberBroadcastsForDate(thisDate), currentDate);
            objectChartValues.add(objectChartValue);

            if (i == 6 | i == 13 | i == 20) {
                viewPagerItemFragments.add(ViewPagerItemFragment.getInstance(objectChartValues, new ObjectHighlightValue(MAXIMUM_DAYS_IN_WEEK)));
                objectChartValues.clear();
            }
            calendar.add(Calendar.DATE, -1);
        }

        // Pages were built newest first. Reversing them puts the oldest week at index 0 and the
        // current week at index 3, the index used by setCurrentItem below and by the search
        // shortcut.
        Collections.reverse(viewPagerItemFragments);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), 0, viewPagerItemFragments);
        viewPager.setAdapter(pagerAdapter);
        // The jump runs after onCreate returns. By then InitOnClickListners has added
        // OnPageListener, so onPageSelected fires for page 3, loads its date and attaches the
        // bar-tap listener.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(3);    //ViewPager Scroll to last fragment
            }
        });
        pagerAdapter.notifyDataSetChanged();
        dbHelper.close();
    }

    public void ShowDataforThisDate(Date date) {

        Calendar calendar = Calendar.getInstance();
        // All comparisons below use formatted day strings, so the time of day in date doesn't
        // matter.
        String thisDate = dateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1); //Yesterday
        String yesterday = dateFormat.format(calendar.getTime());
        // Together with the step above this goes back dayOftheWeek + 20 days, to the oldest day
        // shown (page 0's first bar), e.g. 24 days on a Wednesday (4); on that date the back button
        // is hidden.
        calendar.add(Calendar.DATE, -(dayOftheWeek + 19));
        String oldestDate = dateFormat.format(calendar.getTime());

        String fullDate = dateFormat.format(date);

        // Later dates have no chart bars, so the forward arrow is hidden on today; the back arrow
        // is left as it was.
        if (thisDate.equals(fullDate)) {
            dateText.setText("Today");
            nextDate.setVisibility(View.GONE);
        } else {
            if (yesterday.equals(fullDate)) {
                dateText.setText("Yesterday");
            } else if (oldestDate.equals(fullDate)) {
                dateText.setText(dateFormat2.format(date));
                prevDate.setVisibility(View.GONE);
            } else {
                // Any date between the oldest and yesterday shows the back arrow again after the
                // oldest date hid it.
                prevDate.setVisibility(View.VISIBLE);
                dateText.setText(dateFormat2.format(date));
            }
            // Every date before today shows the forward arrow again after today hid it.
            nextDate.setVisibility(View.VISIBLE);
        }

        // Refilled in place because the adapter and the click handlers hold this same list.
        objectBroadcasts.clear();
        objectBroadcasts.addAll(dbHelper.getObjectBroadcastsForDate(fullDate,this));
        // The total comes from a separate count query, not from the size of the list.
        totalText.setText(dbHelper.getNumberBroadcastsForDate(fullDate) + " broadcasts");
        // The second label always shows the formatted date, even when the first says Today or
        // Yesterday.
        dateText2.setText(dateFormat2.format(date));
        adapter.notifyDataSetChanged();
        dbHelper.close();
    }

    public void changeDateOnChart(int value) {

        ViewPagerItemFragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        // The bar currently marked on the visible page, from 1 to 7.
        int highlight = fragment.getHighlight();

        // & binds tighter than |, so this is (bar 7 and forward) or (bar 1 and back). Only then
        // does the page change: bar 7 plus 1 opens the next page, which onPageSelected had already
        // set to bar 1. Any other case moves within the page, for example bar 3 minus 1 gives bar
        // 2.
        if (highlight == MAXIMUM_DAYS_IN_WEEK & value == 1 | highlight == 1 & value == -1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + value);
        } else {
            fragment.setHighlight(highlight + value);
        }
    }

    /**
     * Only onPageSelected does any work; the other two callbacks are left empty.
     */
    ViewPager.OnPageChangeListener OnPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            ViewPagerItemFragment fragmentCurrent = pagerAdapter.getItem(position);
            //Reset highlight on neighbouring pages
            if (position + 1 < pagerAdapter.getCount()) {
                ViewPagerItemFragment fragmentForward = pagerAdapter.getItem(position + 1);
                fragmentForward.setHighlight(1);
            }
            if (position - 1 > -1) {
                ViewPagerItemFragment fragmentBack = pagerAdapter.getItem(position - 1);
                fragmentBack.setHighlight(MAXIMUM_DAYS_IN_WEEK);
            }

            // The list, total and labels follow the date of the newly selected page.
            ShowDataforThisDate(fragmentCurrent.getCurrentDate());

            fragmentCurrent.getBarChart().animateY(1000);
            // The listener is attached again on each selection and captures this page's fragment,
            // so taps act on the page that is showing.
            fragmentCurrent.getBarChart().setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    // The tapped bar's x becomes the page's highlight before it is checked.
                    fragmentCurrent.highlight = (int) e.getX();

                    // A tap on a bar past maxHighlight, such as Friday on a Wednesday, snaps back
                    // to maxHighlight and leaves the list unchanged.
                    if (fragmentCurrent.highlight <= fragmentCurrent.maxHighlight) { //if user not selects future date on current window
                        ShowDataforThisDate(fragmentCurrent.getCurrentDate());
                    } else {
                        fragmentCurrent.setHighlight(fragmentCurrent.maxHighlight);
                    }
                }

                @Override
                public void onNothingSelected() { //keep the current highlight when the user deselects
                    fragmentCurrent.setHighlight(fragmentCurrent.highlight);
                }
            });
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public void SetUpSearchView() {

        // stringsBroadcast, taken from system_broadcast, supplies the values passed as actions,
        // while sysBroadcasts supplies the display names; the two arrays and images_broadcast are
        // matched by index.
        String[] stringsBroadcast = getResources().getStringArray(R.array.system_broadcast);
        String[] sysBroadcasts = getResources().getStringArray(R.array.strings_broadcast);
        TypedArray images = getResources().obtainTypedArray(R.array.images_broadcast);

        // Suggestions are the display names, so a tap yields a name that must be mapped back to
        // its index.
        searchView.setSuggestions(sysBroadcasts);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemName = (String) parent.getItemAtPosition(position);

                // A name that isn't in the array opens nothing, but the search still closes.
                for (int i = 0; i < sysBroadcasts.length; i++) {
                    if (sysBroadcasts[i].equals(itemName)) {
                        // Opens as if from today's bar on the newest page (page 3, bar
                        // dayOftheWeek). outline_grain_24 is used when the image array has no
                        // resource at that index.
                        OpenBroadcastActivity(stringsBroadcast[i], itemName, images.getResourceId(i, R.drawable.outline_grain_24), 3, dayOftheWeek, Calendar.getInstance().getTime());
                        break;
                    }
                }
                searchView.closeSearch();
            }
        });
    }

    public void OpenBroadcastActivity(String broadcastAction, String broadcastName, int imageResId, int currentPage, int currentPosition, Date date) {

        Intent intent = new Intent(MainActivity.this, BroadcastActivity.class);
        intent.putExtra(INTENT_EXTRA_BROADCAST_ACTION, broadcastAction);
        intent.putExtra(INTENT_EXTRA_BROADCAST_NAME, broadcastName);
        intent.putExtra(INTENT_EXTRA_BROADCAST_IMAGE, imageResId);
        intent.putExtra(INTENT_EXTRA_CURRENT_PAGE, currentPage);
        intent.putExtra(INTENT_EXTRA_CURRENT_BAR, currentPosition);
        // The Date goes as a Serializable extra.
        intent.putExtra(INTENT_EXTRA_DATE, date);
        startActivity(intent);

    }

    public void SingleSelectionDialog() {

        final CharSequence[] items;
        // Stays 0, the first option, when the stored sort type matches none of the items.
        int checkedItem = 0;

        items = getResources().getStringArray(R.array.sort_array);
        final MySharedPreferences sharedPreferences = new MySharedPreferences(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        for (int i = 0; i < items.length; i++) {
            if (sharedPreferences.getSortType().equals(items[i])) {
                checkedItem = i;
                break;
            }
        }
        builder.setTitle("Sort By");
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String sortValue = (String) items[item];
                // Sorts the displayed list, saves the choice, then redraws the rows.
                dbHelper.SortArrayBy(sortValue, objectBroadcasts);
                sharedPreferences.putSortValue(sortValue);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        dbHelper.close();
    }

    public void AlertDialogForBroadcastLimit(ObjectBroadcast objectBroadcast) {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();

        // Rows with the default receive type get only an informational dialog with an OK button;
        // every other row gets the three-way limit choice.
        if (!objectBroadcast.getReceiveType().equals(RADIO_LIM_BROADCAST_DEFAULT)) {

            View alertDialogView = inflater.inflate(R.layout.dialog_set_limit, null);
            alertDialog.setView(alertDialogView);

            RadioGroup radioGroup = alertDialogView.findViewById(R.id.radio_group);
            RadioButton radioNo = alertDialogView.findViewById(R.id.radio_no);
            RadioButton radioLimited = alertDialogView.findViewById(R.id.radio_limited);
            RadioButton radioAll = alertDialogView.findViewById(R.id.radio_all);
            MaterialButton buttonOK = alertDialogView.findViewById(R.id.button_ok);
            MaterialButton buttonCancel = alertDialogView.findViewById(R.id.button_cancel);
            // Held in a one-element array so the anonymous listeners below can change it. The
            // preselection is read from MySharedPreferences for this action, not from the row. A
            // stored value that matches none of the three leaves every radio unchecked.
            String[] receiveType = {new MySharedPreferences(this).getReceiveTypeForAction(objectBroadcast.getBroadcastAction())};

            if (receiveType[0].equals(RADIO_NO_BROADCAST))
                radioNo.setChecked(true);

            if (receiveType[0].equals(RADIO_LIM_BROADCAST))
                radioLimited.setChecked(true);

            if (receiveType[0].equals(RADIO_ALL_BROADCAST))
                radioAll.setChecked(true);

            // Only the local choice changes here; nothing is saved until OK is pressed, so Cancel
            // or a tap outside discards it.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (checkedId == radioAll.getId())
                        receiveType[0] = RADIO_ALL_BROADCAST;

                    if (checkedId == radioNo.getId())
                        receiveType[0] = RADIO_NO_BROADCAST;

                    if (checkedId == radioLimited.getId())
                        receiveType[0] = RADIO_LIM_BROADCAST;
                }
            });

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Written both to the preferences and to the row's object, so the list shows
                    // the new type without a reload.
                    new MySharedPreferences(MainActivity.this).putReceiveTypeForAction(objectBroadcast.getBroadcastAction(), receiveType[0]);
                    objectBroadcast.setReceiveType(receiveType[0]);
                    adapter.notifyDataSetChanged();
                    alertDialog.dismiss();
                }
            });
        } else {

            View view = inflater.inflate(R.layout.dialog_no_limit, null);
            alertDialog.setView(view);
            MaterialButton buttonOK = view.findViewById(R.id.button_ok);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
        alertDialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets only the inflated layout's own background show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    public void ShowConfirmationDiaogForReset() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        alertDialog.setView(view);
        MaterialButton yes = view.findViewById(R.id.button_Yes);
        MaterialButton no = view.findViewById(R.id.button_no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Only Yes touches MySharedPreferences; No and a tap outside just dismiss the dialog.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MySharedPreferences(MainActivity.this).clearSharedprerences();
                alertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    public void ShowConfirmationDiaogForService() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm_service, null);
        alertDialog.setView(view);
        MaterialButton yes = view.findViewById(R.id.button_yes);
        MaterialButton no = view.findViewById(R.id.button_no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the service with the application context rather than the activity.
                startService(new Intent(MainActivity.this.getApplicationContext(), BroadcastMonitoringService.class));
                alertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    public void ShowChooseThemeDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_theme, null);
        alertDialog.setView(view);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        RadioButton radioLight = view.findViewById(R.id.radio_light);
        RadioButton radioDark = view.findViewById(R.id.radio_dark);
        RadioButton radioSystem = view.findViewById(R.id.radio_system);
        RadioButton radioBattery = view.findViewById(R.id.radio_battery);
        MaterialButton buttonCancel = view.findViewById(R.id.button_cancel);
        MaterialButton buttonOK = view.findViewById(R.id.button_ok);

        // A mode outside these four cases leaves every radio unchecked; OK then saves nothing but
        // still restarts the screen.
        switch (AppCompatDelegate.getDefaultNightMode()) {
            case AppCompatDelegate.MODE_NIGHT_YES: {
                radioDark.setChecked(true);
                break;
            }
            case AppCompatDelegate.MODE_NIGHT_NO: {
                radioLight.setChecked(true);
                break;
            }
            case AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY: {
                radioBattery.setChecked(true);
                break;
            }
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM: {
                radioSystem.setChecked(true);
                break;
            }
        }

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is saved for later launches and applied at once.
                if (radioDark.isChecked()) {
                    new MySharedPreferences(MainActivity.this).setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else if (radioLight.isChecked()) {
                    new MySharedPreferences(MainActivity.this).setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else if (radioBattery.isChecked()) {
                    new MySharedPreferences(MainActivity.this).setNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                } else if (radioSystem.isChecked()) {
                    new MySharedPreferences(MainActivity.this).setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }

                // Restarts this screen with a fade instead of the default transition, finishing
                // the current instance first.
                Bundle bundle = ActivityOptions.makeCustomAnimation(MainActivity.this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                MainActivity.this.finish();
                MainActivity.this.startActivity(intent, bundle);
                alertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem serviceItem = menu.findItem(R.id.action_service);
        // The title reflects isRunning at the moment the menu is built.
        if (BroadcastMonitoringService.isRunning()) {
            serviceItem.setTitle("Stop Service");
        } else {
            serviceItem.setTitle("Start Service");
        }

        MenuItem item = menu.findItem(R.id.action_search);
        // Links the search view to the toolbar's search item, which opens it.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_service: {
                // Toggles the service based on its reported state.
                if (BroadcastMonitoringService.isRunning()) {
                    Intent serviceIntent = new Intent(getApplicationContext(), BroadcastMonitoringService.class);
                    stopService(serviceIntent);
                } else {
                    Intent serviceIntent = new Intent(getApplicationContext(), BroadcastMonitoringService.class);
                    startService(serviceIntent);
                }
                // Rebuilds the menu so that onCreateOptionsMenu reads isRunning again for the
                // title.
                invalidateOptionsMenu();
                break;
            }

            case R.id.action_sort: {
                SingleSelectionDialog();
                break;
            }

            case R.id.action_manage: {
                startActivity(new Intent(MainActivity.this, ManageBroadcastsActivity.class));
                break;
            }

            case R.id.action_reset: {
                ShowConfirmationDiaogForReset();
                break;
            }

            case R.id.action_theme: {
                ShowChooseThemeDialog();
                break;
            }
        }

        // Every item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first and only leaves the screen when no search is open.
        if (searchView.isSearchOpen())
            searchView.closeSearch();
        else {
            super.onBackPressed();
            dbHelper.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Final close of the helper when the activity is destroyed.
        dbHelper.close();
    }
}
