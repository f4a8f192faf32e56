package welderex.app

import android.view.View
import androidx.customview.widget.ViewDragHelper

class DragCallback : ViewDragHelper.Callback() {

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        // Any child may be captured by any pointer.
        return true
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        // The base clamps return 0, pinning the child at top 0 and left 0.
        return super.clampViewPositionVertical(child, top, dy)
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        return super.clampViewPositionHorizontal(child, left, dx)
    }
}
