/*
 * Collects highlights across every data set of a combined chart. Bar data sets are resolved from
 * pixel coordinates by a bar-specific helper. Other data sets are resolved per visible entry from
 * the x value.
 */
package welderex.app;

import java.util.ArrayList;

public final class BarHighlighter extends ChartHighlighter<CombinedChartDataSource> {
  
  /** Highlighter for bar data; null when the chart has no bar data. */
  public final BarBuffer barHighlighter;

  public BarHighlighter(CombinedChartDataSource chart, ChartDataSource scaledParams) {
    super(chart);
    // Built only when the chart source has bar data. Bar data sets are skipped when this is null.
    this.barHighlighter = scaledParams.getBarData() == null ? null : new BarBuffer(scaledParams);
  }

  @Override
  public final ArrayList getHighlightsAt(float xVal, float x, float y) {
    // The shared results list is cleared and reused, so the next call overwrites the list returned
    // from this one.
    ArrayList highlights = this.results;
    highlights.clear();
    ArrayList dataSets = new ArrayList<>(chart.getCombinedData().getAllData());

    for (var i = 0; i < dataSets.size(); i++) {
      var entry = (ChartData) dataSets.get(i);
      if (barHighlighter != null && entry instanceof ScaledBarDataSet) {
        var h = barHighlighter.getHighlight(x, y);
        if (h != null) {
          // The index is the data set's position in the combined list, not within its own data
          // type.
          h.dataSetIndex = i;
          highlights.add(h);
        }
      }
      else {
        final var dataSetCount = entry.getEntryCount();
        for (var j = 0; j < dataSetCount; j++) {
          final var setVal = ((BarLineChartData) dataSets.get(i)).getEntryForIndex(j);
          // Invisible entries contribute no highlights.
          if (setVal.isVisible()) {
            for (Highlight h : (ArrayList<Highlight>) buildHighlightsFor(setVal, j, xVal)) {
              h.dataSetIndex = i;
              highlights.add(h);
            }
          }
        }
      }
    }
    return highlights;
  }
}
