// Stand-in for ChipsLayoutManager's FinishingCriteriaDecorator (com.beloo.widget:ChipsLayoutManager),
// which no registry serves: a finishing criterion that adds a condition to the one it wraps.
package com.beloo.widget.chipslayoutmanager.layouter.criteria;

import com.beloo.widget.chipslayoutmanager.layouter.AbstractLayouter;

public abstract class FinishingCriteriaDecorator implements IFinishingCriteria {
    private final IFinishingCriteria finishingCriteria;

    public FinishingCriteriaDecorator(IFinishingCriteria finishingCriteria) {
        this.finishingCriteria = finishingCriteria;
    }

    @Override
    public boolean isFinishedLayouting(AbstractLayouter abstractLayouter) {
        return finishingCriteria.isFinishedLayouting(abstractLayouter);
    }
}
