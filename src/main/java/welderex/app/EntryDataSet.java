/*
 * A chart data set of Entry values that also exposes a width and a formatter.
 */
package welderex.app;

import com.github.mikephil.charting.data.Entry;

public interface EntryDataSet extends ChartDataSet<Entry> {
    public float getWidth();
    public EntryFormatter getFormatter();
}
