package welderex.app

import android.graphics.Rect
import android.graphics.RectF
import android.widget.ImageView

/**
 * Places areas of a photo on the image view showing it.
 */
object OcrRectMapper {

    /**
     * Maps [borders] (in the photo's pixels) through the view's image matrix into the view's
     * coordinates; a missing border gives an empty rect, so the list keeps its order.
     */
    fun mapBorders(imageView: ImageView, borders: List<Rect?>): List<Rect> {
        val matrix = imageView.imageMatrix
        return borders.map { border ->
            if (border == null) {
                Rect()
            } else {
                val mapped = RectF(border)
                matrix.mapRect(mapped)
                mapped.offset(imageView.paddingLeft.toFloat(), imageView.paddingTop.toFloat())
                Rect(mapped.left.toInt(), mapped.top.toInt(), mapped.right.toInt(), mapped.bottom.toInt())
            }
        }
    }
}
