// Stand-in for com.github.mikephil.charting.interfaces.datasets.IBarDataSet of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the type: the code names it and calls none of its members.
package com.github.mikephil.charting.interfaces.datasets;

/** One data set of a bar chart. */
public interface IBarDataSet {
}
