/*
 * Chart value formatter whose DecimalFormat pattern is rebuilt by setDecimalPlaces;
 * getFormattedValue always uses the latest pattern.
 */
package welderex.app;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.text.DecimalFormat;

/**
 * Formats values with grouping and a fixed number of decimal places.
 */
public final class DecimalValueFormatter extends ValueFormatter {
    public DecimalFormat formatter;

    public DecimalValueFormatter(int accuracy) {
        setDecimalPlaces(accuracy);
    }

    @Override
    public final String getFormattedValue(float f) {
        return this.formatter.format(f);
    }

    /**
     * Example: 2 builds "###,###,###,##0.00", so 1234.5 gives "1,234.50". Zero or a negative count
     * adds no decimal point at all.
     */
    public final void setDecimalPlaces(int i) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
        }
        this.formatter = new DecimalFormat("###,###,###,##0" + stringBuffer.toString());
    }
}
