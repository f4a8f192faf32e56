package welderex.app

import android.view.View

/**
 * Where to show a popup next to the view it belongs to.
 */
object ViewPositionUtils {

    /**
     * The screen position (x, y) of a popup holding [contentView] for [anchor]: right-aligned with
     * the anchor, below it when the popup fits under it on the screen and above it otherwise.
     */
    fun calculateLocation(anchor: View, contentView: View): IntArray {
        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        val screenHeight = anchor.resources.displayMetrics.heightPixels
        val screenWidth = anchor.resources.displayMetrics.widthPixels
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupHeight = contentView.measuredHeight
        val popupWidth = contentView.measuredWidth
        val below = screenHeight - anchorLocation[1] - anchor.height >= popupHeight
        val x = (anchorLocation[0] + anchor.width - popupWidth).coerceIn(0, (screenWidth - popupWidth).coerceAtLeast(0))
        val y = if (below) anchorLocation[1] + anchor.height else anchorLocation[1] - popupHeight
        return intArrayOf(x, y)
    }
}
