// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the members used.
package com.github.mikephil.charting.formatter;

/** Turns the values of a chart into the texts drawn for them. */
public abstract class ValueFormatter {
    /** The text of a value; by default the value with one decimal. */
    public String getFormattedValue(float value) {
        return String.format(java.util.Locale.getDefault(), "%.1f", value);
    }
}
