/*
 * A NestedScrollView that leaves mostly horizontal drags to its children. It records where each
 * gesture went down, and on MOVE declines to intercept when horizontal travel exceeds vertical
 * travel. Other cases, including ties, go to the normal vertical-scroll logic.
 */
package com.welderex.lib.ai.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

import kotlin.math.abs

class InterceptNestedScrollView(context: Context?, attrs: AttributeSet?) :
    NestedScrollView(context!!, attrs){
    var downX = 0f
    var downY = 0f
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(x - downX)
                val dy = abs(y - downY)
                if (dx > dy) {
                    return false // 横向滑动时不拦截，交给子视图处理
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
