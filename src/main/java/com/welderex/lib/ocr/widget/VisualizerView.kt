package com.welderex.lib.ocr.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Bars showing the loudness of the voice being recorded: one bar per value of [amplitudes]
 * (0 to 1 of the view's height), drawn with [paint].
 */
class VisualizerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var amplitudes: FloatArray = FloatArray(0)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = amplitudes.size
        if (count == 0) return
        val slot = width.toFloat() / count
        val barWidth = slot * 0.6f
        val centerY = height / 2f
        amplitudes.forEachIndexed { index, value ->
            val half = maxOf(value * height / 2f, barWidth / 2f)
            val left = index * slot + (slot - barWidth) / 2f
            canvas.drawRoundRect(left, centerY - half, left + barWidth, centerY + half, barWidth / 2f, barWidth / 2f, paint)
        }
    }
}
