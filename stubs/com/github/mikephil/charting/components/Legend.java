// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no reachable registry serves:
// the legend, which this stand-in does not draw; its setters only keep their value.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * The library's legend enums have further constants, such as TOP, RIGHT, VERTICAL and CIRCLE;
     * this stub keeps one each.
     */
    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendHorizontalAlignment { LEFT }
    public enum LegendOrientation { HORIZONTAL }
    public enum LegendForm { NONE }

    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;
    private LegendForm form;
    private boolean drawInside;
    private float formSize, xEntrySpace;

    public void setVerticalAlignment(LegendVerticalAlignment value) { verticalAlignment = value; }
    public void setHorizontalAlignment(LegendHorizontalAlignment value) { horizontalAlignment = value; }
    public void setOrientation(LegendOrientation value) { orientation = value; }
    public void setForm(LegendForm value) { form = value; }
    public void setDrawInside(boolean value) { drawInside = value; }
    public void setFormSize(float value) { formSize = value; }
    public void setXEntrySpace(float value) { xEntrySpace = value; }
}
