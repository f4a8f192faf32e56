package welderex.app

import android.view.View
import androidx.customview.widget.ViewDragHelper

class DragCallback : ViewDragHelper.Callback() {

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        // Any child may be captured by any pointer.
        return true
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        // The proposed position is accepted as is, so the child follows the drag.
        return top
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        return left
    }
}
