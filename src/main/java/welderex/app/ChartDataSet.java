package welderex.app;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Data and styling access for one chart data set whose entries are of type T.
 */
public interface ChartDataSet<T extends Entry> {
    int getColor(int index);

    void calcMinMax();

    List<Integer> getColors();

    float getYMin();

    /**
     * The fromX and toX arguments bound the X range used when finding the Y extremes.
     */
    void calcMinMaxY(float fromX, float toX);

    ArrayList getEntriesForXValue(float xValue);

    List<ChartGradient> getGradientColors();

    int getColor();

    boolean isHighlightEnabled();

    ChartPoint getIconsOffset();

    ChartAxis.Dependency getAxisDependency();

    boolean isDrawValuesEnabled();

    /**
     * closestToY picks between entries that share the same X value.
     */
    T getEntryForXValue(float xValue, float closestToY);

    int getValueTextColor();

    void clear();

    float getYMax();

    int getEntryCount();

    ChartGradient getGradientColor();

    void resetColors();

    float getXMin();

    Entry getEntryNear(float xValue, float yValue);

    boolean isDrawIconsEnabled();

    boolean isVisible();

    ChartGradient getFillGradient();

    String getLabel();

    float getXMax();

    float getValueTextSize();

    int getColorCount();

    float getFormSize();

    ChartValueFormatter getValueFormatter();

    T getEntryForIndex(int index);

    int getValueTextColor(int index);

    float getFormLineWidth();

    void setValueFormatter(ChartValueFormatter valueFormatter);

    boolean needsFormatter();

    void notifyDataSetChanged();

    void calcMinMaxX();
}
