package welderex.app

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Set on the progress cover shown while the words are being cached: it takes every touch, so the
 * page under it can't be used until the cover goes away.
 */
class ProgressTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = true
}
