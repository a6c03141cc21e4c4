// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no reachable registry serves:
// a y-axis, which this stand-in does not draw.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
