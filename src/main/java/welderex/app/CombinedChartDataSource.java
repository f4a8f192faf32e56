/*
 * Data-provider contract for a combined chart: it joins the line, bubble, candle and scatter
 * providers with ChartDataSource, and adds one accessor for the CombinedData.
 */
package welderex.app;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;

public interface CombinedChartDataSource
    extends LineDataProvider, ChartDataSource, BubbleDataProvider, CandleDataProvider, ScatterDataProvider
{
    CombinedData getCombinedData();
}
