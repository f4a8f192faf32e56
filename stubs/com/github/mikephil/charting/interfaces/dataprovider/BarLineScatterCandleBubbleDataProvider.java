// Stand-in for com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the type: the code names it and calls none of its members.
package com.github.mikephil.charting.interfaces.dataprovider;

/** A chart that draws bar, line, scatter, candle or bubble data. */
public interface BarLineScatterCandleBubbleDataProvider {
}
