// Stand-in for com.github.mikephil.charting.data.PieEntry of MPAndroidChart (PhilJay), which no package registry here serves.
package com.github.mikephil.charting.data;

/** The value of one slice of a pie. */
public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(value);
    }
}
