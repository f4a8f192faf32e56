/*
 * Single-method callback that receives an AbstractLayouter together with a LinkedList.
 */
package welderex.app;

import com.beloo.widget.chipslayoutmanager.layouter.AbstractLayouter;

import java.util.LinkedList;

public interface ItemsCallback {
    void onItems(AbstractLayouter flowLayoutBase, LinkedList linkedList);
}
