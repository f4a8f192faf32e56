// Stand-in for ChipsLayoutManager's AbstractLayouter (com.beloo.widget:ChipsLayoutManager), which no
// registry serves: the layouter of one direction, with the members the app's finishing criteria read
// (the top of the view being laid out and the canvas's bottom border).
package com.beloo.widget.chipslayoutmanager.layouter;

public abstract class AbstractLayouter {
    public abstract int getViewTop();

    public abstract int getCanvasBottomBorder();
}
