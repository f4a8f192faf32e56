/*
 * Layout finishing criterion that reports done once a view's top reaches the canvas bottom border.
 */
package welderex.app;

import com.beloo.widget.chipslayoutmanager.layouter.AbstractLayouter;
import com.beloo.widget.chipslayoutmanager.layouter.criteria.IFinishingCriteria;

/**
 * Once the layout reaches its end index, stays stopped.
 */
public final class ProgressStopPolicy implements IFinishingCriteria {

    public boolean stopped;

    @Override
    public final boolean isFinishedLayouting(final AbstractLayouter flowLayout) {
        // The OR keeps stopped true after the first hit and short-circuits, so later layouters are
        // not queried.
        stopped = stopped || flowLayout.getViewTop() >= flowLayout.getCanvasBottomBorder();
        return stopped;
    }
}
