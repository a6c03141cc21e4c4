/*
 * Replaces the chart library's bar drawing: every entry of a data set is painted as one rounded
 * rectangle, with both corner radii set to the value last given to setRadius, and with bounds and
 * paint for each entry from getBarBounds and getBarPaint.
 */
package rk.android.app.broadcast.BarChart;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the bars with rounded corners of the radius set by setRadius.
 */
public class CustomBarChartRender extends BarChartRenderer {
    /**
     * Stays 0 until setRadius is called, and drawRoundRect with radius 0 gives square corners.
     */
    int radius;

    public CustomBarChartRender(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            BarEntry entry = dataSet.getEntryForIndex(j);
            c.drawRoundRect(getBarBounds(entry), radius, radius, getBarPaint(dataSet, index, entry));
        }
    }
}
