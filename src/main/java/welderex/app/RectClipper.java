/*
 * Gravity modifier that checks a child rect lies within the given top and bottom and returns a
 * copy moved up so that its top sits on the given top.
 */
package welderex.app;

import android.graphics.Rect;

import com.beloo.widget.chipslayoutmanager.gravity.IGravityModifier;

public final class RectClipper implements IGravityModifier {

	@Override
	public final Rect modifyChildRect(int top, int bottom, Rect rect) {
		if (rect.top < top) {
			throw new IllegalArgumentException("top point of input rect can't be lower than minTop");
		}
		if (rect.bottom > bottom) {
			throw new IllegalArgumentException("bottom point of input rect can't be bigger than maxTop");
		}
		// A copy is returned, so the caller's rect is left unchanged.
		Rect clipped = new Rect(rect);
		int currentTop = clipped.top;
		// Shift the rect up so that its top lies on the minimum top.
		if (currentTop > top) {
			clipped.bottom -= currentTop - top;
			clipped.top = top;
		}
		return clipped;
	}
}
