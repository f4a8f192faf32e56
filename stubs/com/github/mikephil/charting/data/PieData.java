// Stand-in for com.github.mikephil.charting.data.PieData of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the members used.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** What a PieChart shows: its one data set. */
public class PieData {
    private final IPieDataSet dataSet;

    public PieData(IPieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public IPieDataSet getDataSet() {
        return dataSet;
    }
}
