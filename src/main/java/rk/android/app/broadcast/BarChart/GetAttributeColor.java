package rk.android.app.broadcast.BarChart;

import android.content.Context;
import android.util.TypedValue;

public class GetAttributeColor {

    /**
     * Resolves a colour attribute of the context's theme, such as R.attr.colorChartBar.
     */
    public int getColorFromId(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}
