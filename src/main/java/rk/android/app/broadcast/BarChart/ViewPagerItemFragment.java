/*
 * Shows one page of a bar chart in which seven values packed into the fragment's arguments become
 * bars at x positions 1 to 7, one of them highlighted. getInstance stores each value under an
 * indexed key plus one highlight entry. onCreate reads the values back in index order, reverses
 * them and takes the highlight position from that entry. onViewCreated then styles the chart,
 * builds the data set and highlights that bar. getHighlight and getCurrentDate read the chart's
 * current highlight, so bar x maps to list index x − 1.
 */
package rk.android.app.broadcast.BarChart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import rk.android.app.broadcast.R;

public class ViewPagerItemFragment extends Fragment {
    /**
     * Null until onViewCreated; getHighlight and setHighlight check it so they can be called on a
     * page whose view does not exist yet.
     */
    private BarChart barChart;
    static String CHART_VALUE = "CHART_VALUE_";
    static String HIGHLIGHT_DATE = "HIGHLIGHT_DATE";

    ArrayList<ObjectChartValue> objectChartValues;
    BarDataSet barDataSet1;

    /**
     * Bar x position to highlight; it matches a bar when it is 1 to 7. onCreate sets it from the
     * highlight entry, and it is applied only once the chart has data.
     */
    public int highlight;
    /**
     * Starts at 7, the last bar, and onCreate overwrites it with the same stored highlight as
     * highlight.
     */
    public int maxHighlight;

    public ViewPagerItemFragment() {
        objectChartValues = new ArrayList<>();
        highlight = 1;
        maxHighlight = 7;
    }

    /**
     * Keys run CHART_VALUE_0, CHART_VALUE_1 and so on in list order, so onCreate can rebuild the
     * list by index. With a null list no arguments are set and the fragment keeps its constructor
     * defaults.
     */
    public static ViewPagerItemFragment getInstance(ArrayList<ObjectChartValue> valueClassArrayList, ObjectHighlightValue objectHighlightValue) {
        ViewPagerItemFragment fragment = new ViewPagerItemFragment();
        if (valueClassArrayList != null) {
            Bundle args = new Bundle();
            int i = 0;
            for (ObjectChartValue value : valueClassArrayList) {
                args.putParcelable(CHART_VALUE + i, value);
                i++;
            }
                args.putParcelable(HIGHLIGHT_DATE, objectHighlightValue);
            fragment.setArguments(args);
        }
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // arguments hold every chart value plus the highlight entry
            for (int i = 1; i < getArguments().size(); i++) {
                // The bundle's size is the value count plus one for HIGHLIGHT_DATE, so i from 1 to
                // size − 1 reads keys 0 to count − 1. With seven values the size is 8, and
                // CHART_VALUE_0 to CHART_VALUE_6 are read.
                objectChartValues.add(getArguments().getParcelable(CHART_VALUE + (i - 1)));
            }
            // The values come newest first; reversed once here, so that getCurrentDate and the bars
            // read the same order however often the page's view is created again.
            Collections.reverse(objectChartValues);
                // Both fields take the stored highlight position, which onViewCreated passes to
                // the chart as an x value.
                maxHighlight = ((ObjectHighlightValue) getArguments().getParcelable(HIGHLIGHT_DATE)).getHighlight();
                highlight = maxHighlight;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        barChart = view.findViewById(R.id.bar_chart);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setTouchEnabled(true);

        init();
        // Must follow init, because highlightValue needs the data that setData installs; index 0
        // names the single data set.
        barChart.highlightValue(highlight, 0);
    }

    private void init() {
            DrawTheBarChartForDate();
    }

    /**
     * Rebuilds axes, legend, data and renderer from objectChartValues each time it runs, then
     * calls setData and invalidate so the chart redraws.
     */
    public void DrawTheBarChartForDate() {
        XAxisValueFormatter xAxisValueFormatter = new XAxisValueFormatter(barChart);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(xAxisValueFormatter);
        // Axis text and bar colours are looked up by theme attribute ids through the activity, not
        // fixed colour values.
        xAxis.setTextColor(new GetAttributeColor().getColorFromId(getActivity(), R.attr.colorChartText));
        xAxis.setXOffset(10f);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // The left axis only keeps the zero minimum set below, with its labels and line hidden, so
        // the right axis carries the scale with five labels and dashed grid lines.
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(new GetAttributeColor().getColorFromId(getActivity(), R.attr.colorChartText));
        rightAxis.enableGridDashedLine(10f, 10f, 20f);
        rightAxis.setLabelCount(5);

        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        // A NONE form and transparent text leave the legend in place but invisible; the data set
        // label is also nulled below.
        l.setTextColor(Color.TRANSPARENT);

        barDataSet1 = new BarDataSet(dataValues1(), "DataSet 1");
        barDataSet1.setColor(new GetAttributeColor().getColorFromId(getActivity(), R.attr.colorChartBar));
        // The highlighted bar is drawn in colorPrimary at full alpha (255), while the other bars
        // use colorChartBar.
        barDataSet1.setHighLightColor(new GetAttributeColor().getColorFromId(getActivity(), R.attr.colorPrimary));
        barDataSet1.setHighLightAlpha(255);
        barDataSet1.setLabel(null);
        barDataSet1.setDrawValues(false);

        BarData barData = new BarData();
        barData.addDataSet(barDataSet1);
        // Bars sit one x unit apart, so a width of 0.65 leaves a gap of 0.35 between neighbours.
        barData.setBarWidth(0.65f);
        barData.setHighlightEnabled(true);


        CustomBarChartRender customBarChartRender = new CustomBarChartRender(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        customBarChartRender.setRadius(8);
        barChart.setRenderer(customBarChartRender);

        // Scaling, zoom and dragging are off while touch stays on, so a tap can move the highlight
        // but the view of all seven bars never shifts.
        barChart.setDragXEnabled(false);
        barChart.setDragYEnabled(false);

        //to start axis at 0
        rightAxis.setAxisMinimum(0f);
        leftAxis.setAxisMinimum(0f);
        barChart.setData(barData);
        barChart.invalidate();
    }

    private ArrayList<BarEntry> dataValues1() {
        // The list, reversed in onCreate, needs at least seven values: fewer throws
        // IndexOutOfBoundsException, and extra values are ignored.
        ArrayList<BarEntry> dataVals = new ArrayList<>();
        // Bar x positions start at 1, not 0, which is why getCurrentDate subtracts 1 from the
        // highlighted x.
        dataVals.add(new BarEntry(1, objectChartValues.get(0).getyValue().floatValue()));
        dataVals.add(new BarEntry(2, objectChartValues.get(1).getyValue().floatValue()));
        dataVals.add(new BarEntry(3, objectChartValues.get(2).getyValue().floatValue()));
        dataVals.add(new BarEntry(4, objectChartValues.get(3).getyValue().floatValue()));
        dataVals.add(new BarEntry(5, objectChartValues.get(4).getyValue().floatValue()));
        dataVals.add(new BarEntry(6, objectChartValues.get(5).getyValue().floatValue()));
        dataVals.add(new BarEntry(7, objectChartValues.get(6).getyValue().floatValue()));
        return dataVals;
    }

    /**
     * Returns the x of the first highlighted entry, so with bars at 1 to 7 it returns 1 to 7.
     * Before the view exists it returns 1, the first bar.
     */
    public int getHighlight() {
        if (barChart != null)
            return (int) barChart.getHighlighted()[0].getX();
        else
            return 1;
    }

    /**
     * Does nothing before the view exists. pos is an x value, so 1 to 7 selects a bar.
     */
    public void setHighlight(int pos) {
        if (barChart != null) {
            barChart.highlightValue(pos, 0);
        }
    }

    public BarChart getBarChart() {
        return barChart;
    }

    /**
     * Maps the highlighted bar to its value: highlight x = 3 gives
     * objectChartValues.get(2).getDate(). With an empty list it returns the current time instead.
     */
    public Date getCurrentDate() {
        if (objectChartValues.size() > 0)
            return objectChartValues.get(getHighlight() - 1).getDate();
        return Calendar.getInstance().getTime();
    }
}
