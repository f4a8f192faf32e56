// Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the members used.
package com.github.mikephil.charting.components;

/** The y axis of a chart. */
public class YAxis extends ComponentBase {
    /** The side of the chart a data set's values are read against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
