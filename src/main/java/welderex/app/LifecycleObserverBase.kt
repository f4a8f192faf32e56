/*
 * Base lifecycle observer that makes the create, start, resume, pause and stop callbacks final
 * pass-throughs to the DefaultLifecycleObserver defaults. Subclasses react through the main-thread
 * onShow, onHide and onUpdate hooks instead. Nothing here calls those hooks.
 */
package welderex.app

import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class LifecycleObserverBase : DefaultLifecycleObserver {

    final override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    final override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    final override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    final override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    final override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    @MainThread
    open fun onShow() { }

    @MainThread
    open fun onHide() { }

    /**
     * This is the only abstract member, so every concrete subclass must supply it.
     */
    @MainThread
    abstract fun onUpdate()
}
