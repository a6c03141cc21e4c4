/*
 * Shows a per-day count history for one broadcast action as four bar-chart pages in a ViewPager:
 * the current week and three earlier weeks. A list of extras for the selected day sits below the
 * chart. onCreate reads the action, name, icon, starting page and starting bar from the launching
 * intent, then wires the views, the settings shortcut, the extras list and the pager in that
 * order, since later steps use views found earlier. Choosing a page or bar, or pressing an arrow,
 * leads to ShowDataforThisDate, which refills the date labels and the shared extras list from the
 * database helper. A dialog stores a per-action receive type in shared preferences.
 */
package rk.android.app.broadcast;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import rk.android.app.broadcast.BarChart.MyPagerAdapter;
import rk.android.app.broadcast.BarChart.ObjectChartValue;
import rk.android.app.broadcast.BarChart.ObjectHighlightValue;
import rk.android.app.broadcast.BarChart.ViewPagerItemFragment;
import rk.android.app.broadcast.Database.BroadcastsDbHelper;
import rk.android.app.broadcast.Database.MySharedPreferences;
import rk.android.app.broadcast.ListView.ObjectBroadcast;
import rk.android.app.broadcast.ListView.ObjectBroadcastExtrasAdapter;

public class BroadcastActivity extends AppCompatActivity {

    private ViewPager viewPager;
    SimpleDateFormat  dateFormat;
    SimpleDateFormat  dateFormat2;
    Date date,CURRENT_DATE;
    /**
     * Day of week of today, 1 for Sunday through 7 for Saturday. It is also today's bar index on
     * the current-week page and the number of real days on that page.
     */
    int dayOftheWeek;
    BroadcastsDbHelper dbHelper;
    BarChart barChart;
    Calendar calendar;
    TextView totalText,dateText,dateText2;
    ImageButton prevDate,nextDate;
    ViewPagerItemFragment fragment;
    /**
     * Defaults used when the activity starts without extras; when a bundle is present, each is
     * overwritten by its bundle value.
     */
    String BROADCAST_ACTION = "Broadcast",BROADCAST_NAME = "Broadcast";
    int BROADCAST_IMAGE = R.drawable.outline_grain_black_24;
    private Toolbar toolbar;
    MyPagerAdapter pagerAdapter;
    ImageView broadcastImage;
    ObjectBroadcastExtrasAdapter adapter;
    ExpandableHeightListView listView;
    private ScrollView scrollView;
    RelativeLayout actionLaunch;

    /**
     * Pager index to open on (0 is the oldest week, 3 the current week) and the 1-based bar within
     * it; with no extras the oldest page opens at bar 7.
     */
    int CURRENT_PAGE = 0, CURRENT_BAR=7;

    /**
     * Scratch list reused for each page's chart entries; it is cleared after each page is built.
     */
    ArrayList<ObjectChartValue> objectChartValues = new ArrayList<>();

    String INTENT_EXTRA_BROADCAST_ACTION = "INTENT_EXTRA_BROADCAST_ACTION";
    String INTENT_EXTRA_BROADCAST_NAME = "INTENT_EXTRA_BROADCAST_NAME";
    String INTENT_EXTRA_BROADCAST_IMAGE = "INTENT_EXTRA_BROADCAST_IMAGE";
    String INTENT_EXTRA_CURRENT_PAGE = "INTENT_EXTRA_CURRENT_PAGE";
    String INTENT_EXTRA_CURRENT_BAR = "INTENT_EXTRA_CURRENT_BAR";
    String INTENT_EXTRA_DATE = "INTENT_EXTRA_DATE";

    int MAXIMUM_DAYS_IN_WEEK = 7;
    String RADIO_ALL_BROADCAST = "RADIO_ALL_BROADCAST",RADIO_NO_BROADCAST = "RADIO_NO_BROADCAST",
            RADIO_LIM_BROADCAST = "RADIO_LIM_BROADCAST",RADIO_LIM_BROADCAST_DEFAULT = "RADIO_LIM_BROADCAST_DEFAULT";

    ArrayList<ObjectBroadcast> objectExtras = new ArrayList<>();
    /**
     * Maps a keyword that may appear in the broadcast name to the system settings screen the
     * launch row opens.
     */
    HashMap<String, Intent> settingsHashmap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast);

        dbHelper = new BroadcastsDbHelper(getApplicationContext());

        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("dd MMM yyyy");
        dateFormat2 = new SimpleDateFormat("EEE, dd MMM");
        dayOftheWeek = calendar.get(Calendar.DAY_OF_WEEK);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            BROADCAST_ACTION = bundle.getString(INTENT_EXTRA_BROADCAST_ACTION);
            BROADCAST_NAME = bundle.getString(INTENT_EXTRA_BROADCAST_NAME);
            BROADCAST_IMAGE = bundle.getInt(INTENT_EXTRA_BROADCAST_IMAGE);
            CURRENT_PAGE = bundle.getInt(INTENT_EXTRA_CURRENT_PAGE);
            CURRENT_BAR = bundle.getInt(INTENT_EXTRA_CURRENT_BAR);
            CURRENT_DATE = (Date) bundle.get(INTENT_EXTRA_DATE);
        }
        // InitViews must run first, because the launch row, list view and pager it finds are used
        // by the next three calls. The page listener is attached only after the adapter exists.
        InitViews();
        InitSetupLaunchIntents();
        InitExtrasListAdapter();
        InitViewPagerAdapter();
        InitOnClickListners();
    }

    ViewPager.OnPageChangeListener OnPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            final ViewPagerItemFragment fragmentCurrent = pagerAdapter.getItem(position);
            // Presets the neighbours' selection so arrow navigation across a page edge lands on
            // the adjacent day: the newer page starts at its first bar and the older page at its
            // last. For example, on page 2 at bar 7 the next arrow moves to page 3, which already
            // holds bar 1.
            if (position + 1 < pagerAdapter.getCount())
                pagerAdapter.getItem(position + 1).setHighlight(1);
            if (position - 1 > -1)
                pagerAdapter.getItem(position - 1).setHighlight(MAXIMUM_DAYS_IN_WEEK);
            // Shows the day the page's stored highlight points to, then replays the bar animation
            // and rebinds the tap listener so taps refer to this page and position.
            ShowDataforThisDate(fragmentCurrent.getCurrentDate());
            fragmentCurrent.getBarChart().animateY(500);
            fragmentCurrent.getBarChart().setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Stores the tapped bar's x as the page's highlight. On the current week
                    // (position 3), bars past today are zero placeholders, so a tap there snaps
                    // the selection back to maxHighlight instead of loading a future day; on a
                    // Wednesday (4), tapping bar 6 is rejected.
                    fragmentCurrent.highlight = (int) e.getX();
                    if (position == 3 && fragmentCurrent.highlight > dayOftheWeek)
                        fragmentCurrent.setHighlight(fragmentCurrent.maxHighlight);
                    else ShowDataforThisDate(fragmentCurrent.getCurrentDate());
                }

                @Override
                public void onNothingSelected() {
                    // A deselection would leave no bar marked; re-applying the stored highlight
                    // keeps the last chosen day marked.
                    fragmentCurrent.setHighlight(fragmentCurrent.highlight);
                }
            });
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Fills the keyword-to-settings map, then reveals the launch row for the first keyword found
     * inside BROADCAST_NAME. HashMap iteration order is not defined, so when a name holds several
     * keywords it is not fixed which one wins; with no match the row keeps its layout visibility.
     * Must run after InitViews, since actionLaunch is read here.
     */
    public void InitSetupLaunchIntents(){
        settingsHashmap.put("Wifi",new Intent(Settings.ACTION_WIFI_SETTINGS));
        settingsHashmap.put("Battery",new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
        settingsHashmap.put("Screen",new Intent(Settings.ACTION_DISPLAY_SETTINGS));
        settingsHashmap.put("Bluetooth",new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        settingsHashmap.put("Vpn",new Intent(Settings.ACTION_VPN_SETTINGS));
        settingsHashmap.put("Date",new Intent(Settings.ACTION_DATE_SETTINGS));
        settingsHashmap.put("Dream",new Intent(Settings.ACTION_DREAM_SETTINGS));
        settingsHashmap.put("Input",new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        settingsHashmap.put("Audio",new Intent(Settings.ACTION_SOUND_SETTINGS));
        settingsHashmap.put("Media",new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
        settingsHashmap.put("Headset",new Intent(Settings.ACTION_SOUND_SETTINGS));
        settingsHashmap.put("Connectivity",new Intent(Settings.ACTION_DATA_USAGE_SETTINGS));
        settingsHashmap.put("Airplane",new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        settingsHashmap.put("Speech",new Intent(Settings.ACTION_VOICE_INPUT_SETTINGS));
        settingsHashmap.put("Wallpaper",new Intent(Intent.ACTION_SET_WALLPAPER));

        for(final String string : settingsHashmap.keySet()){
            if(BROADCAST_NAME.contains(string)){
                actionLaunch.setVisibility(View.VISIBLE);
                actionLaunch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(settingsHashmap.get(string));
                    }
                });
                // Without the break, a later match would replace the click listener set here.
                break;
            }
        }
    }

    public void InitViews() {
        toolbar = findViewById(R.id.toolbar);
        scrollView = findViewById(R.id.scrollView);
        viewPager = findViewById(R.id.viewpager);
        broadcastImage = findViewById(R.id.image_broadcast);
        totalText = findViewById(R.id.text_total);
        dateText = findViewById(R.id.text_date);
        dateText2 = findViewById(R.id.text_date2);
        prevDate = findViewById(R.id.image_prev);
        nextDate = findViewById(R.id.image_next);
        listView = findViewById(R.id.listview);
        actionLaunch = findViewById(R.id.rl_launch);
        // The toolbar becomes the action bar with an up arrow; the title and header icon come from
        // the intent values read in onCreate.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(BROADCAST_NAME);
        broadcastImage.setImageResource(BROADCAST_IMAGE);

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // canScrollVertically(-1) is true once the content has scrolled away from the top,
                // so the toolbar casts a shadow only while content sits beneath it.
                if(scrollView.canScrollVertically(-1))
                    toolbar.setElevation(8);
                else toolbar.setElevation(0);
            }
        });
    }
    public void InitOnClickListners() {
        // The arrow buttons step one day, -1 back and +1 forward, through changeDateOnChart.
        viewPager.addOnPageChangeListener(OnPageListener);
        prevDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDateOnChart(-1);
            }
        });
        nextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDateOnChart(1);
            }
        });
    }

    /**
     * Builds the pages from newest to oldest, walking tempCalendar back one day per bar. It then
     * reverses the list so index 0 is the oldest week and index 3 the current week.
     */
    public void InitViewPagerAdapter() {
        Calendar tempCalendar = Calendar.getInstance();
        ArrayList<ViewPagerItemFragment> fragmentArrayList = new ArrayList<>();

        // Future days of the current week get zero-count placeholder bars at x = dayOftheWeek+1
        // through 7, so this page always has seven bars.
        for (int i = dayOftheWeek+1; i <= MAXIMUM_DAYS_IN_WEEK; i++)
            objectChartValues.add(new ObjectChartValue((float) i, 0f,Calendar.getInstance().getTime()));

        // Real counts run from today back to Sunday at x = dayOftheWeek down to 1. On a Wednesday
        // (4), bars 4, 3, 2, 1 are Wednesday through Sunday, and tempCalendar ends on the Saturday
        // before.
        for (int i = dayOftheWeek; i > 0; i--) {
            Date currentDate = tempCalendar.getTime();
            String date = dateFormat.format(currentDate);
            ObjectChartValue chart = new ObjectChartValue((float) i, (float) dbHelper.getNumberOfBroadcastForActionAndDate(date, BROADCAST_ACTION),currentDate);
            objectChartValues.add(chart);
            tempCalendar.add(Calendar.DAY_OF_MONTH,-1);
        }

        // The current week opens on the requested bar only when it is the requested page;
        // otherwise today's bar is marked.
        if(CURRENT_PAGE == 3) {
            ObjectHighlightValue highlightTemp = new ObjectHighlightValue(CURRENT_BAR);
            fragmentArrayList.add(ViewPagerItemFragment.getInstance(objectChartValues, highlightTemp));
        }
        else {
            ObjectHighlightValue highlightTemp = new ObjectHighlightValue(dayOftheWeek);
            fragmentArrayList.add(ViewPagerItemFragment.getInstance(objectChartValues, highlightTemp));
        }
        objectChartValues.clear();
        // pageCount is the index each older page ends up with after the reverse: the first
        // completed page becomes 2, then 1, then 0.
        int pageCount=2;
        // Covers 21 days, seven per older page, with x running 0 to 20 across them; the day
        // counter continues from the Saturday before the current week.
        for (int i = 0; i <= 20; i++) {
            Date currentDate = tempCalendar.getTime();
            String date = dateFormat.format(currentDate);

            ObjectChartValue chart = new ObjectChartValue((float) i, (float) dbHelper.getNumberOfBroadcastForActionAndDate(date, BROADCAST_ACTION),currentDate);
            objectChartValues.add(chart);

            // Indices 6, 13 and 20 close a seven-day page. The non-short-circuit | on booleans
            // evaluates all three tests and gives the same result as ||.
            if ((i == 6) | (i==13) | (i==20)) {
                ObjectHighlightValue obj = new ObjectHighlightValue(MAXIMUM_DAYS_IN_WEEK);
                // A page starts on its last bar unless it is the requested page, which takes
                // CURRENT_BAR.
                if(pageCount ==CURRENT_PAGE)
                obj.setHighlight(CURRENT_BAR);
                fragmentArrayList.add(ViewPagerItemFragment.getInstance(objectChartValues,obj));
                objectChartValues.clear();
                pageCount--;
            }
            tempCalendar.add(Calendar.DAY_OF_MONTH,-1);
        }

        // The reversal puts the current week at index 3, which the position check in the tap
        // listener relies on.
        Collections.reverse(fragmentArrayList);

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), 0, fragmentArrayList);

        // The posted runnable runs after setAdapter below has returned, so setCurrentItem acts on
        // a pager that already holds the pages.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(CURRENT_PAGE);
                // The pager already stands on page 0, where setCurrentItem selects nothing, so the
                // oldest page is selected here to show its day and take bar taps.
                if (CURRENT_PAGE == 0) OnPageListener.onPageSelected(0);
            }
        });

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The adapter wraps objectExtras itself, and ShowDataforThisDate refills that same list in
     * place and notifies. Replacing the list with a new instance would detach it from the adapter.
     */
    public void InitExtrasListAdapter(){
        adapter = new ObjectBroadcastExtrasAdapter(this, objectExtras);
        listView.setAdapter(adapter);
        // Expanded mode lets the list take its full height inside the ScrollView instead of
        // scrolling on its own.
        listView.setExpanded(true);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ObjectBroadcast extra = adapter.getItem(position);

                // Only the "Receiver Type" row opens the limit dialog; clicks on other rows do
                // nothing.
                if(extra.getExtraName().equals("Receiver Type"))
                    AlertDialogForBroadcastLimit(extra);
            }
        });
    }

    /**
     * Fills the header and extras list for one day. Dates are compared as "dd MMM yyyy" strings,
     * so the time of day in the given Date does not matter. Today hides the next arrow, and the
     * oldest charted day hides the previous arrow; every day other than today shows the next
     * arrow.
     */
    public void ShowDataforThisDate(Date date) {
        Calendar calendar1 = Calendar.getInstance();
        String stringCurrent = dateFormat.format(calendar1.getTime());

        calendar1.add(Calendar.DAY_OF_MONTH,-1);
        String stringPrev = dateFormat.format(calendar1.getTime());

        // Back to the oldest day shown, page 0's first bar, where the back arrow hides.
        calendar1.add(Calendar.DAY_OF_MONTH,-(dayOftheWeek+19));
        String stringOld = dateFormat.format(calendar1.getTime());

        String formattedDate = dateFormat2.format(date);
        String stringDate = dateFormat.format(date);

        if (stringCurrent.equals(stringDate)) {
            dateText.setText("Today");
            nextDate.setVisibility(View.GONE);
        } else {
            // The Yesterday branch leaves the previous arrow's visibility unchanged; the
            // oldest-day branch is the only one that hides it.
            if (stringPrev.equals(stringDate))
                dateText.setText("Yesterday");
            else if (stringOld.equals(stringDate)) {
                dateText.setText(formattedDate);
                prevDate.setVisibility(View.GONE);
            }
            else {
                prevDate.setVisibility(View.VISIBLE);
                dateText.setText(formattedDate);
            }
            nextDate.setVisibility(View.VISIBLE);
        }
        // The header total is a fresh database count for the day, not the bar's stored value.
        totalText.setText(dbHelper.getNumberOfBroadcastForActionAndDate(stringDate,BROADCAST_ACTION) + " broadcasts");
        dateText2.setText(formattedDate);

        // Cleared and refilled in place, so the adapter bound in InitExtrasListAdapter sees the
        // new rows.
        objectExtras.clear();
        objectExtras.addAll(dbHelper.getObjectExtrasForDateAndBroadcast(stringDate,BROADCAST_ACTION,BroadcastActivity.this));
        adapter.notifyDataSetChanged();
    }

    /**
     * Moves the selection one day. At a page edge (bar 7 going forward, bar 1 going back) it turns
     * the page instead, and onPageSelected has already set that page's edge bar. Otherwise it
     * shifts the bar on the current page; for example, bar 3 with -1 becomes bar 2.
     */
    public void changeDateOnChart(int forwardBy) {
        final ViewPagerItemFragment fragmentCurrent = pagerAdapter.getItem(viewPager.getCurrentItem());
        int highlight = fragmentCurrent.getHighlight();

        if (((highlight == MAXIMUM_DAYS_IN_WEEK && forwardBy==1) | (highlight == 1 && forwardBy == -1)))
            viewPager.setCurrentItem(viewPager.getCurrentItem() + forwardBy);
        else
            fragmentCurrent.setHighlight(highlight + forwardBy);
    }

    /**
     * Shows one of two dialogs for the tapped extras row. Rows whose receive type is
     * RADIO_LIM_BROADCAST_DEFAULT get an info dialog with a single OK. Other rows get radios
     * preset from the stored receive type for this action, and only OK writes the choice to
     * preferences and to the row.
     */
    public void AlertDialogForBroadcastLimit(final ObjectBroadcast objectBroadcast){

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View convertView;
        // A one-element array gives the anonymous listeners a mutable holder for the choice, while
        // the variable itself stays final.
        final String receiveType[] = new String[1];
        RadioButton radioAll,radioNo,radioLimited;
        MaterialButton materialCancel,materialOk;

        if(!objectBroadcast.getReceiveType().equals(RADIO_LIM_BROADCAST_DEFAULT)) {
            convertView = inflater.inflate(R.layout.dialog_set_limit, null);
            alertDialog.setView(convertView);
            RadioGroup radioGroup = convertView.findViewById(R.id.radio_group);
            radioNo = convertView.findViewById(R.id.radio_no);
            radioLimited = convertView.findViewById(R.id.radio_limited);
            radioAll = convertView.findViewById(R.id.radio_all);
            materialOk = convertView.findViewById(R.id.button_ok);
            materialCancel = convertView.findViewById(R.id.button_cancel);
            receiveType[0] = new MySharedPreferences(BroadcastActivity.this).getReceiveTypeForAction(BROADCAST_ACTION);

            // If the stored value matches none of the three constants, no radio is checked, and OK
            // then writes that value back unchanged.
            if(receiveType[0].equals(RADIO_NO_BROADCAST)) radioNo.setChecked(true);
            if(receiveType[0].equals(RADIO_LIM_BROADCAST)) radioLimited.setChecked(true);
            if(receiveType[0].equals(RADIO_ALL_BROADCAST)) radioAll.setChecked(true);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if(checkedId == radioAll.getId()){
                        receiveType[0] = RADIO_ALL_BROADCAST;
                    }
                    if(checkedId == radioNo.getId()){
                        receiveType[0] = RADIO_NO_BROADCAST;
                    }
                    if(checkedId == radioLimited.getId()){
                        receiveType[0] = RADIO_LIM_BROADCAST;
                    }
                }
            });
            materialCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            materialOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is saved to preferences and onto the row object, then the list is
                    // redrawn so the row shows the new type.
                    new MySharedPreferences(BroadcastActivity.this).putReceiveTypeForAction(BROADCAST_ACTION,receiveType[0]);
                    objectBroadcast.setReceiveType(receiveType[0]);
                    adapter.notifyDataSetChanged();
                    alertDialog.dismiss();
                }
            });
        }
        else {
            convertView = inflater.inflate(R.layout.dialog_no_limit, null);
            alertDialog.setView(convertView);
            MaterialButton materialButton = convertView.findViewById(R.id.button_ok);
            materialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
        alertDialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the inflated layout's own background show without
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The helper is closed both here, when the activity stops, and again in onDestroy.
        dbHelper.close();
    }
}
