// Stand-in for com.github.mikephil.charting.utils.MPPointF of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the type: the code names it and calls none of its members.
package com.github.mikephil.charting.utils;

/** A point with float coordinates. */
public class MPPointF {
}
