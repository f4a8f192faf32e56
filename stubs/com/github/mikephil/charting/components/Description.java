// Stand-in for com.github.mikephil.charting.components.Description of MPAndroidChart (PhilJay), which no package registry here serves.
// It has no text here, so the chart draws none.
package com.github.mikephil.charting.components;

/** The description text of a chart. */
public class Description extends ComponentBase {
}
