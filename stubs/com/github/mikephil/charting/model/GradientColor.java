// Stand-in for com.github.mikephil.charting.model.GradientColor of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the type: the code names it and calls none of its members.
package com.github.mikephil.charting.model;

/** A gradient from a start colour to an end colour. */
public class GradientColor {
}
