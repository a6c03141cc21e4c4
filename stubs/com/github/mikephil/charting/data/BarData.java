// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no reachable registry serves:
// the bar sets a chart shows, and the bars' width in x units.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

public class BarData {
    private final ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    private float barWidth = 0.85f;
    private boolean highlightEnabled = true;

    public void addDataSet(IBarDataSet dataSet) { dataSets.add(dataSet); }
    public int getDataSetCount() { return dataSets.size(); }
    public IBarDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
    public void setBarWidth(float width) { barWidth = width; }
    public float getBarWidth() { return barWidth; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
}
