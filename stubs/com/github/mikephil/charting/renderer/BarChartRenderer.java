// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no reachable registry serves:
// draws a bar chart's data sets, each bar in its own equal slot across the content, scaled to the
// largest value and the animation's phase; the highlighted bar takes its set's highlight colour.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer {
    protected final BarDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        for (int i = 0; i < data.getDataSetCount(); i++)
            drawDataSet(c, data.getDataSetByIndex(i), i);
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        for (int j = 0; j < dataSet.getEntryCount(); j++)
            c.drawRect(getBarBounds(dataSet.getEntryForIndex(j)), getBarPaint(dataSet, index, dataSet.getEntryForIndex(j)));
    }

    /** The bar's rectangle in pixels. */
    public RectF getBarBounds(Entry e) {
        BarData data = mChart.getBarData();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 1f;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        RectF content = mViewPortHandler.getContentRect();
        float slot = content.width() / (xMax - xMin + 1);
        float centre = content.left + (e.getX() - xMin + 0.5f) * slot;
        float half = data.getBarWidth() * slot / 2;
        float top = content.bottom - content.height() * e.getY() / yMax * mAnimator.getPhaseY();
        return new RectF(centre - half, top, centre + half, content.bottom);
    }

    /** The paint in the set's colour, or its highlight colour where the entry is highlighted. */
    protected Paint getBarPaint(IBarDataSet dataSet, int index, Entry e) {
        boolean highlighted = false;
        if (mChart.getHighlighted() != null)
            for (Highlight h : mChart.getHighlighted())
                highlighted |= h.getDataSetIndex() == index && h.getX() == e.getX();
        mRenderPaint.setColor(highlighted ? dataSet.getHighLightColor() : dataSet.getColor());
        return mRenderPaint;
    }
}
