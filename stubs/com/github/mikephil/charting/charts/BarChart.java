// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no reachable registry serves:
// a view that draws its BarData through its renderer with the x-axis labels of its ValueFormatter
// below, highlights an entry by x (from code or a tap on a bar; a tap beside the bars clears it)
// and tells its listener. Zoom, drag and other styling setters only keep their value.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The library's BarChart is a ViewGroup through its Chart base class, but this stub extends a
 * plain View.
 */
public class BarChart extends View implements BarDataProvider {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final ChartAnimator animator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            invalidate();
        }
    });
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarChartRenderer renderer = new BarChartRenderer(this, animator, viewPortHandler);
    private BarData data;
    private Highlight[] highlighted;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true, pinchZoom, doubleTapToZoom, scaleEnabled, drawBarShadow,
            drawValueAboveBar, drawGridBackground, dragXEnabled, dragYEnabled;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * In the library these flags change how touch gestures zoom and drag; in this stub they are
     * only stored, and only touchEnabled is ever read.
     */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDragXEnabled(boolean enabled) { dragXEnabled = enabled; }
    public void setDragYEnabled(boolean enabled) { dragYEnabled = enabled; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public Description getDescription() { return description; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public ChartAnimator getAnimator() { return animator; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public void setRenderer(BarChartRenderer renderer) { this.renderer = renderer; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { this.listener = listener; }
    public void animateY(int durationMillis) { animator.animateY(durationMillis); }
    public void setData(BarData data) { this.data = data; }
    @Override public BarData getBarData() { return data; }
    @Override public Highlight[] getHighlighted() { return highlighted; }

    /** Highlights the data set's entry at x, or clears the highlight where it has none, and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        // An index outside the data sets throws here, whereas the library clears the highlight
        // instead.
        IBarDataSet set = data.getDataSetByIndex(dataSetIndex);
        Entry entry = null;
        for (int j = 0; j < set.getEntryCount(); j++)
            if (set.getEntryForIndex(j).getX() == x) entry = set.getEntryForIndex(j);
        highlighted = entry == null ? null : new Highlight[]{new Highlight(x, dataSetIndex)};
        invalidate();
        if (listener == null) return;
        if (entry != null) listener.onValueSelected(entry, highlighted[0]);
        else listener.onNothingSelected();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // NaN matches no entry, so a tap beside the bars clears the highlight
            float x = Float.NaN;
            IBarDataSet set = data.getDataSetByIndex(0);
            for (int j = 0; j < set.getEntryCount(); j++) {
                RectF bar = renderer.getBarBounds(set.getEntryForIndex(j));
                if (event.getX() >= bar.left && event.getX() <= bar.right) x = set.getEntryForIndex(j).getX();
            }
            highlightValue(x, 0);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // the bars take the whole width, above one line of x-axis labels
        viewPortHandler.getContentRect().set(0, 0, w, h - labelPaint.getFontSpacing());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data the library draws its no-data text, but this stub draws nothing.
        if (data == null) return;
        renderer.drawData(canvas);
        labelPaint.setColor(xAxis.getTextColor());
        IBarDataSet set = data.getDataSetByIndex(0);
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            String label = xAxis.getValueFormatter() == null ? String.valueOf(e.getX()) : xAxis.getValueFormatter().getAxisLabel(e.getX(), xAxis);
            canvas.drawText(label, renderer.getBarBounds(e).centerX(), getHeight() - labelPaint.descent(), labelPaint);
        }
    }
}
