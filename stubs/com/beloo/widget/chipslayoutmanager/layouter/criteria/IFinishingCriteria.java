// Stand-in for ChipsLayoutManager's IFinishingCriteria (com.beloo.widget:ChipsLayoutManager), which no
// registry serves: tells a layouter when to stop laying out views.
package com.beloo.widget.chipslayoutmanager.layouter.criteria;

import com.beloo.widget.chipslayoutmanager.layouter.AbstractLayouter;

public interface IFinishingCriteria {
    boolean isFinishedLayouting(AbstractLayouter abstractLayouter);
}
