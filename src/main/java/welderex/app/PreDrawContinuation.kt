/*
 * Pre-draw listener that resumes a coroutine with the holder's measured size the first time one is
 * available.
 */
package welderex.app

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PreDrawContinuation(
    private val holder: ViewHolder<View>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<IntSizeValue>
) : ViewTreeObserver.OnPreDrawListener {
    private var resumed = false

    override fun onPreDraw(): Boolean {
        val size = holder.measure()
        // A null size keeps the listener registered, so the check repeats on the next pre-draw. A
        // dead observer can't be used, so the view's current one removes the listener instead. The
        // resumed flag prevents a second resume, and returning true never cancels the draw.
        if (size != null) {
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(this)
            } else {
                holder.view.viewTreeObserver.removeOnPreDrawListener(this)
            }
            if (!resumed) {
                resumed = true
                continuation.resume(size)
            }
        }
        return true
    }
}
