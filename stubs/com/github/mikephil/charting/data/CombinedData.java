// Stand-in for com.github.mikephil.charting.data.CombinedData of MPAndroidChart (PhilJay), which no package registry here serves.
// Only the type: the code names it and calls none of its members.
package com.github.mikephil.charting.data;

/** The data of a combined chart. */
public class CombinedData {
}
