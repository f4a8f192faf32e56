/*
 * Layout finishing criterion that adds a distance condition to the wrapped policy's own check.
 */
package welderex.app;

import com.beloo.widget.chipslayoutmanager.layouter.AbstractLayouter;
import com.beloo.widget.chipslayoutmanager.layouter.criteria.FinishingCriteriaDecorator;

public final class OffsetFilter extends FinishingCriteriaDecorator {
    public final int offset;

    public OffsetFilter(ProgressStopPolicy policy, int offset) {
        super(policy);
        this.offset = offset;
    }

    @Override
    public final boolean isFinishedLayouting(AbstractLayouter item) {
        int minimum = item.getCanvasBottomBorder();
        // Both must hold: the wrapped check passes and the view top lies more than offset below
        // the canvas bottom border; for example, border 1000 and offset 50 need a top above 1050.
        boolean z = super.isFinishedLayouting(item) && item.getViewTop() > minimum + this.offset;
        return z;
    }
}
