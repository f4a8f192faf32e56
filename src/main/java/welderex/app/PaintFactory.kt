package welderex.app

import android.graphics.Paint

/** Supplies a new [Paint] on each call. */
object PaintFactory : () -> Any {
    /**
     * Each call returns a new Paint, so one caller's changes never reach another.
     */
    override fun invoke(): Any = Paint()
}
