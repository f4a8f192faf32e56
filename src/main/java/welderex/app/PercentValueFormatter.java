package welderex.app;

import java.text.DecimalFormat;

/**
 * Formats values with one decimal place, appending a percent sign to values.
 */
public final class PercentValueFormatter extends ValueFormatter {
    public final DecimalFormat format;

    public PercentValueFormatter() {
        // Formats with grouping and one decimal, so 1234.56 gives "1,234.6". formatValue appends "
        // %" but formatLabel does not.
        this.format = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public final String formatValue(float f) {
        return this.format.format(f) + " %";
    }

    @Override
    public final String formatLabel(float f) {
        return this.format.format(f);
    }
}
