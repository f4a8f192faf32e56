package com.welderex.lib.ocr.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.huawei.hms.mlsdk.text.MLText

/**
 * Draws recognised text over a photo: each block's area filled with [backgroundPaint] and its
 * translation (or its own text when none is known) written in it with [textPaint], shrunk to fit.
 */
class OcrPointsTextView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    private val blocks = mutableListOf<Pair<Rect, String>>()

    /**
     * Shows the blocks of [text] at [rects] (one per block, in block order, in this view's
     * coordinates), each with its entry in [translated] when present.
     */
    fun showResult(text: MLText, rects: List<Rect>, translated: Map<String, String>) {
        blocks.clear()
        text.blocks.orEmpty().forEachIndexed { index, block ->
            val rect = rects.getOrNull(index) ?: return@forEachIndexed
            val value = block.stringValue.orEmpty()
            blocks.add(rect to (translated[value] ?: value))
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        blocks.forEach { (rect, value) ->
            canvas.drawRect(rect, backgroundPaint)
            if (value.isEmpty()) return@forEach
            textPaint.textSize = rect.height() * 0.8f
            val width = textPaint.measureText(value)
            if (width > rect.width() && width > 0) {
                textPaint.textSize = textPaint.textSize * rect.width() / width
            }
            val baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(value, rect.left.toFloat(), baseline, textPaint)
        }
    }
}
