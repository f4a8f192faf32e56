/*
 * Chart data provider contract that adds access to scaled bar data and to availability and
 * visibility flags.
 */
package welderex.app;

import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

public interface ChartDataSource extends BarLineScatterCandleBubbleDataProvider {
    ScaledBarDataSet getBarData();

    boolean isAvailable();

    boolean isVisible();
}
