// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no reachable registry serves:
// what every chart part shares; styling setters only keep their value.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private float xOffset, textSize;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    public void setXOffset(float xOffset) { this.xOffset = xOffset; }
    public void setTextSize(float size) { textSize = size; }
}
