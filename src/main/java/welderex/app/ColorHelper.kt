package welderex.app

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Colours for text drawn over a picture.
 */
object ColorHelper {

    /** The average colour of [bitmap], sampled on a grid of at most 32 x 32 points. */
    fun getBackgroundColor(bitmap: Bitmap): Int {
        if (bitmap.width == 0 || bitmap.height == 0) return Color.WHITE
        val stepX = maxOf(1, bitmap.width / 32)
        val stepY = maxOf(1, bitmap.height / 32)
        var r = 0L
        var g = 0L
        var b = 0L
        var count = 0L
        for (y in 0 until bitmap.height step stepY) {
            for (x in 0 until bitmap.width step stepX) {
                val pixel = bitmap.getPixel(x, y)
                r += Color.red(pixel)
                g += Color.green(pixel)
                b += Color.blue(pixel)
                count++
            }
        }
        return Color.rgb((r / count).toInt(), (g / count).toInt(), (b / count).toInt())
    }

    /** Black on light colours, white on dark ones. */
    fun getContrastColor(color: Int): Int {
        val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return if (luminance > 0.5) Color.BLACK else Color.WHITE
    }
}
