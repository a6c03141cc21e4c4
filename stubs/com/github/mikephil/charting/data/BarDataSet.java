// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no reachable registry serves:
// a list of bars with their colours; label, alpha and value drawing only keep their value.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private String label;
    private int color = 0xFF8CEAFF, highLightColor = 0xFF000000, highLightAlpha;
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override public int getEntryCount() { return entries.size(); }
    @Override public BarEntry getEntryForIndex(int index) { return entries.get(index); }
    @Override public int getColor() { return color; }
    @Override public int getHighLightColor() { return highLightColor; }
    public void setColor(int color) { this.color = color; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
    public void setLabel(String label) { this.label = label; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
