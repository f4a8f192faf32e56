// Stand-in for com.github.mikephil.charting.data.BarLineScatterCandleBubbleData of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the type: the code names it and calls none of its members.
package com.github.mikephil.charting.data;

/** The data sets of a bar, line, scatter, candle or bubble chart. */
public abstract class BarLineScatterCandleBubbleData<T> {
}
