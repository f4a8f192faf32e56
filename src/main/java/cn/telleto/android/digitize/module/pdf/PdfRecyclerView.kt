/*
 * A RecyclerView that never intercepts touch events carrying two or more pointers, so those
 * gestures pass to its children instead of being handled as scrolls. It records the pointer count
 * on each such event and on each ACTION_DOWN. Callers can read or overwrite that count.
 */
package cn.telleto.android.digitize.module.pdf

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class PdfRecyclerView : RecyclerView {
    private var pointerCount = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)


    fun getTouchPointerCount(): Int {
        return pointerCount
    }

    fun setTouchPointerCount(count: Int) {

        pointerCount = count
    }


    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.pointerCount >= 2) {

            pointerCount = e.pointerCount
            return false
        }
        if (e.action == MotionEvent.ACTION_DOWN) {
            pointerCount = e.pointerCount;
        }
        return super.onInterceptTouchEvent(e);
    }


}
