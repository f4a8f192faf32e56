// Stand-in for ChipsLayoutManager's IGravityModifier (com.beloo.widget:ChipsLayoutManager), which no
// registry serves: moves a child's rect within its row's top and bottom.
package com.beloo.widget.chipslayoutmanager.gravity;

import android.graphics.Rect;

public interface IGravityModifier {
    Rect modifyChildRect(int minTop, int maxBottom, Rect childRect);
}
