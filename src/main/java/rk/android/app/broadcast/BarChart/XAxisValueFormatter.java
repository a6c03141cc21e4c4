package rk.android.app.broadcast.BarChart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormatSymbols;

/**
 * Labels each bar with its weekday: bars 1 to 7 are Sunday to Saturday, the values of
 * Calendar.DAY_OF_WEEK.
 */
public class XAxisValueFormatter extends ValueFormatter {
    String[] weekdays = new DateFormatSymbols().getShortWeekdays();

    public XAxisValueFormatter(BarChart barChart) {
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return weekdays[(int) value];
    }
}
