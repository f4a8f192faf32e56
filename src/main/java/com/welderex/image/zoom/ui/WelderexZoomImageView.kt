/*
 * Shows a drawable through two matrices: baseMatrix fits the picture's intrinsic size into the
 * view, and suppMatrix holds the user's zoom and pan in view pixels on top of it. Pinches, drags
 * and the animated scale changes from double taps or setScale all edit suppMatrix and then call
 * applyMatrix, which joins the two into the image matrix. A new image or view size rebuilds the
 * fit and clears suppMatrix, so the zoom read by getScale starts again at 1. Both detectors read
 * the same touches, and drags are ignored while a pinch runs.
 */
package com.welderex.image.zoom.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.appcompat.widget.AppCompatImageView
import welderex.app.TripleFloatListener

/**
 * An image view that can be zoomed (pinch, or double tap through the scale levels) and dragged.
 * The picture first fits the view; scales are relative to that fit and stay within the lowest
 * and highest levels. Scale changes are told to the scale listener (factor, focus x, focus y) and
 * drags to the drag listener.
 */
class WelderexZoomImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** Gets the distance of each drag step, in pixels. */
    fun interface OnViewDragListener {
        fun onDrag(dx: Float, dy: Float)
    }

    private val baseMatrix = Matrix()
    /**
     * Receives only uniform scales and translations, so its x scale is the zoom.
     */
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val values = FloatArray(9)
    /**
     * Kept non-empty and ascending: pinches stay between the first and last entry, and double tap
     * searches it in order.
     */
    private var levels = floatArrayOf(1f, 1.75f, 3f)
    private var zoomDuration = 200L
    private var zoomInterpolator: Interpolator = AccelerateDecelerateInterpolator()
    private var scaleListener: TripleFloatListener? = null
    private var dragListener: OnViewDragListener? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = detector.scaleFactor
            val target = getScale() * factor
            // A step that would leave the range is dropped, not clamped: with levels 1 to 3, scale
            // 2.9 times factor 1.05 is 3.045, so the zoom stays 2.9. Returning true still marks
            // the event handled, so the next factor is measured from here.
            if (target < levels.first() || target > levels.last()) return true
            suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            scaleListener?.onTriple(factor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scaleDetector.isInProgress) return false
            // distanceX/Y are old minus new position, so negating them gives the finger's
            // movement.
            suppMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            dragListener?.onDrag(-distanceX, -distanceY)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val current = getScale()
            // The 0.01 margin counts a scale just short of a level as reached; with 1, 1.75 and 3,
            // scale 1 goes to 1.75, 2 goes to 3, and 3 wraps to 1.
            val next = levels.firstOrNull { it > current + 0.01f } ?: levels.first()
            animateScale(next, e.x, e.y)
            return true
        }

        // Fires only once a second tap is ruled out, so a double tap does not also click.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()
    })

    init {
        // ImageView draws with imageMatrix only in MATRIX mode.
        scaleType = ScaleType.MATRIX
    }

    fun setOnScaleChangeListener(listener: TripleFloatListener?) {
        scaleListener = listener
    }

    fun setOnDragListener(listener: OnViewDragListener?) {
        dragListener = listener
    }

    fun setZoomTransitionDuration(millis: Int) {
        zoomDuration = millis.toLong()
    }

    fun setZoomInterpolator(interpolator: Interpolator) {
        zoomInterpolator = interpolator
    }

    /** The scales a double tap steps through, lowest to highest (each above the one before). */
    fun setScaleLevels(vararg scales: Float) {
        require(scales.isNotEmpty() && scales.toList().zipWithNext().all { (a, b) -> a < b }) { "scale levels must ascend" }
        levels = scales.copyOf()
    }

    /** The zoom relative to the picture fitting the view. */
    fun getScale(): Float {
        suppMatrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    fun setScale(scale: Float) {
        animateScale(scale, width / 2f, height / 2f)
    }

    override fun setImageBitmap(bm: android.graphics.Bitmap?) {
        super.setImageBitmap(bm)
        resetMatrix()
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        resetMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        resetMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Before the first layout, width and height are 0 and resetMatrix does nothing, so the fit
        // is built here once the size is known.
        resetMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The scale detector runs first so isInProgress is current when onScroll checks it.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    private fun animateScale(target: Float, focusX: Float, focusY: Float) {
        val start = getScale()
        ValueAnimator.ofFloat(start, target).apply {
            duration = zoomDuration
            interpolator = zoomInterpolator
            addUpdateListener {
                // Scaling by the ratio of the animated value to the present scale makes the steps
                // compound to that value: going from 1 to 3, a frame at 2 after 1.5 posts 2 / 1.5
                // ≈ 1.33.
                val factor = (it.animatedValue as Float) / getScale()
                suppMatrix.postScale(factor, factor, focusX, focusY)
                applyMatrix()
                scaleListener?.onTriple(factor, focusX, focusY)
            }
            start()
        }
    }

    private fun resetMatrix() {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // A 400×200 picture in a 1000×1000 view is scaled by 2.5 to 1000×500 and moved down 250
        // px.
        baseMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        suppMatrix.reset()
        applyMatrix()
    }

    private fun applyMatrix() {
        drawMatrix.set(baseMatrix)
        // postConcat applies suppMatrix after baseMatrix, so its focus points are view pixels.
        drawMatrix.postConcat(suppMatrix)
        imageMatrix = drawMatrix
    }
}
