/*
 * Contract for a chart data set whose entries are of type T. It covers color and gradient lists,
 * value-text styling, icon and form settings, axis side, visibility, and entry lookups by index or
 * by x value. The calc methods and notifyDataSetChanged return nothing, so anything they compute
 * is read back through getters such as the x and y min and max.
 */
package welderex.app;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public interface ChartDataSet<T extends Entry> {
    /**
     * Indexed form of getColor(); getColorCount reports how many colors the set holds.
     */
    int getColor(int index);

    void calcMinMax();

    List<Integer> getColors();

    float getYMin();

    /**
     * Takes an x range, with fromX first and toX second.
     */
    void calcMinMaxY(float fromX, float toX);

    /**
     * Returns a raw ArrayList, so callers cast its elements themselves.
     */
    ArrayList getEntriesForXValue(float xValue);

    List<GradientColor> getGradientColors();

    int getColor();

    boolean isHighlightEnabled();

    MPPointF getIconsOffset();

    YAxis.AxisDependency getAxisDependency();

    boolean isDrawValuesEnabled();

    T getEntryForXValue(float xValue, float closestToY);

    int getValueTextColor();

    void clear();

    float getYMax();

    int getEntryCount();

    GradientColor getGradientColor();

    void resetColors();

    float getXMin();

    Entry getEntryNear(float xValue, float yValue);

    boolean isDrawIconsEnabled();

    boolean isVisible();

    GradientColor getFillGradient();

    String getLabel();

    float getXMax();

    float getValueTextSize();

    Typeface getValueTypeface();

    int getColorCount();

    float getFormSize();

    ValueFormatter getValueFormatter();

    T getEntryForIndex(int index);

    int getValueTextColor(int index);

    float getFormLineWidth();

    void setValueFormatter(ValueFormatter valueFormatter);

    boolean needsFormatter();

    void notifyDataSetChanged();

    void calcMinMaxX();
}
