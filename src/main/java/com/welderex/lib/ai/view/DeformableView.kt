/*
 * Draws a filled shape whose curved top follows the finger, plus three round buttons, and reports
 * button touches to onUserTouchListener. onSizeChanged must run before drawing or touch handling:
 * it stores the size, sets the starting control point, builds the gradient and fills
 * buttonPositions, which onDraw and onTouchEvent read by index. DOWN and MOVE move the control
 * point and pick the pressed button. Buttons 0 and 2 fire as soon as they are pressed, while
 * button 1 fires on release. A non-null forceLang hides buttons 0 and 2 and stops them from being
 * pressed.
 */
package com.welderex.lib.ai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.welderex.log.api.WelderexLogApi

import kotlin.math.sqrt

class DeformableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Called from onTouchEvent. The language callbacks fire on every DOWN or MOVE that lands
     * inside their button, so one gesture can call them many times.
     */
    interface UserTouchListener {
        // 选择英文
        fun onEnglishSelected()

        // 点击关闭
        fun onClose()

        // 选择中文
        fun onChineseSelected()
    }

    private val fillPaint: Paint
    private val textPaint: Paint
    var onUserTouchListener: UserTouchListener? = null
    private val curvePath = Path()

    /**
     * Control point of the quadratic curve. It starts at the horizontal center and 20% of the
     * height, then follows the touch.
     */
    private var controlX = 0f
    private var controlY = 0f

    /**
     * Float copies of the view size, set in onSizeChanged and zero until then.
     */
    private var width = 0f
    private var height = 0f

    // 按钮属性
    private val buttonRadius = 90f
    /**
     * Button centers, matched by index to labels.
     */
    private val buttonPositions = mutableListOf<PointF>()
    private val labels = arrayOf("英文","Ｘ", "中文")
    /**
     * Index into labels of the button under the finger, or -1 if none.
     */
    private var pressedIndex = -1

    var gradient: RadialGradient? = null  // 用于存储渐变以便在onDraw中使用
    /**
     * Only null versus non-null matters here; the string value itself is never read.
     */
    var forceLang:String? = null

    fun setForceLangMode(lang: String?){
        forceLang = lang
        invalidate()

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制曲线图形
        curvePath.reset()
        // The path runs from bottom-left to bottom-right through the control point and closes
        // along the bottom edge, so the fill is the area under an arch.
        curvePath.moveTo(0f, height)  // 左下角
        // 确保控制点不会太接近顶部
        val adjustedControlY = if (controlY < height * 0.3f) height * 0.3f else controlY
        curvePath.quadTo(controlX, adjustedControlY, width, height)  // 曲线顶点
        curvePath.lineTo(width, height)  // 右下角
        curvePath.close()

        // 每次绘制时重新设置渐变 Shader
        fillPaint.shader = gradient
        canvas.drawPath(curvePath, fillPaint)

        // 绘制按钮
        labels.forEachIndexed { index, label ->
            if (forceLang == null || !arrayOf(0, 2).contains(index) ) {
                val pos = buttonPositions[index]
                // The pressed button is drawn as a translucent white circle with black text; the
                // others are translucent black with white text.
                textPaint.color = Color.parseColor( if (index == pressedIndex) "#94FFFFFF" else "#94000000")
                canvas.drawCircle(pos.x, pos.y, buttonRadius, textPaint)
                textPaint.color = if (index == pressedIndex) Color.BLACK else Color.WHITE
                // drawText places the baseline at y, so adding textSize/3 moves the text down to
                // about the circle's center.
                canvas.drawText(label, pos.x, pos.y + textPaint.textSize / 3, textPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        width = w.toFloat()
        height = h.toFloat()

        // 创建渐变 Shader
        val colorA = Color.parseColor("#FFF7F7F7")
        val colorB = Color.parseColor("#FFD4D4D4")
        controlX = width / 2
        controlY = height * 0.2f

        val cx = width / 2f
        val cy = height / 2f
        // Integer division: w=1080 with 3 labels gives 270, so the middle button sits at 540.
        val spac = w / (labels.size + 1)

        // A radius of the larger half-dimension reaches the nearer edges; CLAMP fills beyond the
        // radius with colorB.
        val radius = Math.max(cx, cy)
        gradient = RadialGradient(
            cx, cy, radius,
            colorA, colorB,
            Shader.TileMode.CLAMP
        )

        buttonPositions.clear()
        val margin = 60
        // The outer buttons sit 60+90=150 px in from each side. The middle one is 80 px above the
        // vertical center.
        labels.indices.forEach { i ->
            var x = when (i) {
                0 -> margin + buttonRadius + 0
                1 -> (spac * (i + 1)).toFloat()
                2 -> width - margin - buttonRadius
                else -> (0).toFloat()
            }
            var y = cy + if (i == 1) -80 else 0
            buttonPositions.add(PointF(x, y.toFloat()))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // action is compared unmasked, so extra-finger pointer events go to the logging branch.
        if (event.action == MotionEvent.ACTION_MOVE|| event.action == MotionEvent.ACTION_DOWN) {
            controlX = event.x
            controlY = event.y

            val touch = PointF(event.x, event.y)
            pressedIndex =
                buttonPositions.indices.firstOrNull { i ->
                    (forceLang == null || i == 1) && distance(touch, buttonPositions[i]) <= buttonRadius
                } ?: -1
            if (pressedIndex == 0) {
                onUserTouchListener?.onEnglishSelected()
            } else if (pressedIndex == 2) {
                onUserTouchListener?.onChineseSelected()
            }
            invalidate()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // Close fires only if the last DOWN or MOVE was still inside the middle button.
            if (pressedIndex == 1) {
                onUserTouchListener?.onClose()
            }
            pressedIndex = -1
            invalidate()
        } else {
            WelderexLogApi.error("DeformableView", event.actionMasked.toString())
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    private fun distance(p1: PointF, p2: PointF): Double {
        val dx = p1.x - p2.x
        val dy = p1.y - p2.y
        return sqrt((dy * dy + dx * dx).toDouble())
    }

    init {
        // 填充画笔
        fillPaint = Paint().apply {
            color = Color.LTGRAY
            style = Paint.Style.FILL
        }

        // 文字画笔
        textPaint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            // 设置标签的文字大小为 16 sp
            textSize = (16f * (context.resources?.displayMetrics?.scaledDensity ?: 1f) + 0.5f).toInt().toFloat()
        }
    }
}
