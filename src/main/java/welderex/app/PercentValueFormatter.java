package welderex.app;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Formats values with one decimal place, appending a percent sign to values.
 */
public final class PercentValueFormatter extends ValueFormatter {
    public final DecimalFormat format;

    public PercentValueFormatter() {
        // Formats with grouping and one decimal, so 1234.56 gives "1,234.6". getFormattedValue
        // appends " %" but formatLabel does not.
        this.format = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public final String getFormattedValue(float f) {
        return this.format.format(f) + " %";
    }

    public final String formatLabel(float f) {
        return this.format.format(f);
    }
}
