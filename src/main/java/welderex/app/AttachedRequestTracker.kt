/*
 * Keeps one DeferredHolder per view so that a load issued on the main thread right after the view
 * reattaches reuses that holder instead of creating a new one. detach queues teardown of the
 * current attachment on the main dispatcher and drops the cached holder, and load cancels that
 * queued teardown whenever it creates a fresh holder. onViewDetachedFromWindow runs the same
 * teardown at once but leaves attachment set, so a later reattach can restart its request. detach
 * and load are synchronized on the tracker.
 */
package welderex.app

import android.os.Looper
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Tracks the request attached to a view and restarts or disposes it as the view attaches and detaches.
class AttachedRequestTracker(view: View) : View.OnAttachStateChangeListener {
    @JvmField
    var isAttached = false
    @JvmField
    var attachment: ViewTargetRequestDelegate? = null
    @JvmField
    var loadJob: Job? = null
    @JvmField
    var cachedTarget: DeferredHolder? = null

    @Synchronized
    fun detach() {
        loadJob?.cancel()
        // Main.immediate runs the teardown inline when detach is already called on the main
        // thread, and otherwise posts it.
        loadJob = GlobalScope.launch(Dispatchers.Main.immediate) {
            attachment?.let {
                it.job.cancel()
                val target = it.target
                if (target is LifecycleObserver) {
                    it.lifecycle.removeObserver(target)
                }
                it.lifecycle.removeObserver(it)
            }
            attachment = null
        }
        cachedTarget = null
    }

    @Synchronized
    fun load(deferred: Deferred<ImageResult>): DeferredHolder {
        val target = cachedTarget
        // isAttached is a one-shot flag: only the first main-thread load after a reattach reuses
        // the holder, because the flag is cleared here.
        if (target != null && Looper.myLooper() == Looper.getMainLooper() && isAttached) {
            isAttached = false
            target.deferred = deferred
            return target
        }
        loadJob?.cancel()
        loadJob = null
        return DeferredHolder(deferred).also { cachedTarget = it }
    }

    @MainThread
    override fun onViewAttachedToWindow(view: View) {
        val current = attachment ?: return
        isAttached = true
        // Reissues the stored request through its own loader, and arms isAttached for the next
        // load.
        current.imageLoader.createFetcher(current.request)
    }

    @MainThread
    override fun onViewDetachedFromWindow(view: View) {
        attachment?.let {
            it.job.cancel()
            val target = it.target
            if (target is LifecycleObserver) {
                it.lifecycle.removeObserver(target)
            }
            it.lifecycle.removeObserver(it)
        }
    }
}
