/*
 * Builds pie chart highlights from the chart's single data set: the entry at index i gives the
 * value, the given x and y are kept, and the data set index is always 0.
 */
package welderex.app;

import com.github.mikephil.charting.charts.PieChart;

public final class PieHighlighter extends RadialChartHighlighter<PieChart> {
    @Override
    public final Highlight getClosestHighlight(int i, float x, float y) {
        ChartDataSet dataSet = this.chart.getData().getDataSet();
        ChartEntry entry = dataSet.getEntryForIndex(i);
        return new Highlight(i, entry.getY(), x, y, 0, dataSet.getAxisDependency());
    }

    public PieHighlighter(PieChart pieChart) {
        super(pieChart);
    }
}
