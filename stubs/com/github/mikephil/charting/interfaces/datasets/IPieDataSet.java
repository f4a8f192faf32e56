// Stand-in for com.github.mikephil.charting.interfaces.datasets.IPieDataSet of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the members PieChart reads to draw.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

/** The slices of a pie, with their colours. */
public interface IPieDataSet {
    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    /** The colour of the slice at index. */
    int getColor(int index);
}
