// Stand-in for com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the type: the code names it and calls none of its members.
package com.github.mikephil.charting.interfaces.dataprovider;

/** A chart that draws scatter data. */
public interface ScatterDataProvider extends BarLineScatterCandleBubbleDataProvider {
}
