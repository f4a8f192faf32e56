/*
 * Item decoration that pads every side of each item by half the configured spacing, in pixels.
 */
package welderex.app

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration2 : RecyclerView.ItemDecoration() {

    private val horizontalSpacing = 16
    private val verticalSpacing = 40

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbours get 8 + 8 = 16 px between them while the list's outer edges get only 8 px;
        // vertically it is 20 + 20 = 40.
        outRect.left = horizontalSpacing / 2
        outRect.right = horizontalSpacing / 2
        outRect.top = verticalSpacing / 2
        outRect.bottom = verticalSpacing / 2
    }
}
