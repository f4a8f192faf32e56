/*
 * Handles a click on one tab of a SegmentTabLayout by reading the tab index from the clicked
 * view's tag. A different index selects that tab and calls onTabSelect, and the current index
 * calls onTabReselect. Both calls are skipped when no listener is set.
 */
package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.widgets.tablayout.SegmentTabLayout;

final public class SegmentTabClickListener implements View.OnClickListener {
    final public SegmentTabLayout layout;
    
    public SegmentTabClickListener(SegmentTabLayout layout) {
        this.layout = layout;
    }
    
    @Override
    final public void onClick(View view) {
        // The tag must be an Integer; a null tag fails on unboxing and any other type fails the
        // cast.
        int position = ((Integer) view.getTag()).intValue();
        
        // For example, with currentTab 1, a tag of 2 selects tab 2 and calls onTabSelect(2), while
        // a tag of 1 calls only onTabReselect().
        if (layout.currentTab != position) {
            layout.setCurrentTab(position);
            TabSelectListener listener = layout.tabSelectListener;
            if (listener != null) listener.onTabSelect(position);
            
        } else {
            TabSelectListener listener = layout.tabSelectListener;
            if (listener != null) {
                listener.onTabReselect();
            }
        }
    }
}
