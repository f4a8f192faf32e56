// Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart (PhilJay), which no package registry here serves.
// Entries here carry no labels, so the chart draws no legend.
package com.github.mikephil.charting.components;

/** The legend of a chart. */
public class Legend extends ComponentBase {
}
