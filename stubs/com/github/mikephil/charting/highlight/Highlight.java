// Stand-in for com.github.mikephil.charting.highlight.Highlight of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the members used.
package com.github.mikephil.charting.highlight;

/** A highlighted value; for a pie, x is the index of the slice. */
public class Highlight {
    private final float x;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
