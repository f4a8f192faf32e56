package welderex.app;

/**
 * Joins all these chart sources into one, with getCombinedData supplying the merged data.
 */
public interface CombinedChartDataSource
    extends LineDataSource, ChartDataSource, BubbleDataSource, CandleDataSource, ScatterDataSource
{
    CombinedChartData getCombinedData();
}
