// Stands in for the waveform widget of the maker's speech module (com.welderex.asr, on top of the
// cloud speech SDK), which no registry serves: a plain view drawing bars scaled by the last
// microphone amplitude it was given.
package com.welderex.asr.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws a row of vertical bars whose height follows [amplitudeScale] (0 = flat, 50 = full height).
 */
class AppWaveformView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3F8F5E") }

    /** The latest amplitude; setting it redraws the bars. */
    var amplitudeScale: Float = 0f
        set(value) {
            field = value.coerceIn(0f, MAX_AMPLITUDE)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bars = 9
        val gap = width / (bars * 2f)
        val centerY = height / 2f
        val level = amplitudeScale / MAX_AMPLITUDE
        for (i in 0 until bars) {
            // Bars in the middle are tallest, so the shape reads as a waveform.
            val weight = 1f - Math.abs(i - bars / 2) / (bars / 2f + 1f)
            val half = Math.max(gap / 2f, height / 2f * level * weight)
            val left = gap * (2 * i + 0.5f)
            canvas.drawRect(left, centerY - half, left + gap, centerY + half, paint)
        }
    }

    private companion object {
        const val MAX_AMPLITUDE = 50f
    }
}
