package welderex.app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.widget.TextView
import com.welderex.framework.repo.media.AppMediaClient

/**
 * The floating mini player over a page: the title of the lesson medium playing in [AppMediaClient],
 * shown while there is one; it can be dragged, and its place is kept in [FloatingMediaStore].
 */
@SuppressLint("ViewConstructor")
class FloatingMediaView(context: Context) : TextView(context) {

    var displayMetrics: DisplayMetrics = context.resources.displayMetrics

    /** Whether the page shows it (false while the page is paused). */
    var isRunning = false

    /** Where it stands before it is moved: two thirds down the screen. */
    val defaultY: Float
        get() = displayMetrics.heightPixels * 2 / 3F

    val hideRunnable = Runnable { setVisible(false) }

    init {
        setBackgroundColor(Color.argb(200, 0, 0, 0))
        setTextColor(Color.WHITE)
        y = defaultY
    }

    /** Shows the medium playing now, or hides when there is none. */
    fun refresh() {
        val media = AppMediaClient.instance?.nowMediaInfo
        text = media?.title
        isRunning = media != null
        setVisible(media != null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            x = event.rawX - width / 2F
            y = event.rawY - height / 2F
            FloatingMediaStore.instance.lastX = x
            FloatingMediaStore.instance.lastY = y
        }
        return true
    }
}
