/*
 * Keeps one flag, translated: a tap inverts it, and its setter stores it, redraws and tells the
 * listener. onDraw paints the track colour and thumb position from that flag.
 */
package com.welderex.lib.ocr.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A rounded on/off switch for showing the translation over a photo. A tap flips it; every change
 * of [translated] is told to the [Listener].
 */
class ToggleSwitchRoundedView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface Listener {
        fun onToggle(isChecked: Boolean)
    }

    private var listener: Listener? = null
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val track = RectF()

    /**
     * The listener hears every assignment, including ones from code and ones that do not change
     * the value.
     */
    var translated: Boolean = false
        set(value) {
            field = value
            invalidate()
            listener?.onToggle(value)
        }

    init {
        isClickable = true
        setOnClickListener { translated = !translated }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        track.set(0f, 0f, width.toFloat(), h)
        trackPaint.color = if (translated) Color.parseColor("#FF368BFF") else Color.parseColor("#FFBDBDBD")
        canvas.drawRoundRect(track, h / 2, h / 2, trackPaint)
        // The thumb's centre is half the height from the left edge when off and from the right
        // edge when on, so a 100×40 view puts it at x=20 or x=80.
        val cx = if (translated) width - h / 2 else h / 2
        canvas.drawCircle(cx, h / 2, h / 2 - 4f, thumbPaint)
    }
}
