/*
 * Gives each of the six lifecycle callbacks a do-nothing function that takes the observer and
 * owner, so a caller can hand any callback here and nothing happens.
 */
package welderex.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Empty default bodies of the DefaultLifecycleObserver callbacks.
object LifecycleObserverDefaults {
    fun onCreate(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
    }

    fun onStart(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
    }

    fun onResume(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
    }

    fun onPause(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
    }

    fun onStop(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
    }

    fun onDestroy(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
    }
}
