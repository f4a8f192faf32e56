package welderex.app;

/**
 * Extends ChartData with bar data plus availability and visibility flags.
 */
public interface ChartDataSource extends ChartData {
    ScaledBarDataSet getBarData();

    boolean isAvailable();

    boolean isVisible();
}
