/*
 * Callbacks for a drawable load, all marked to run on the main thread; only onSuccess guarantees a
 * non-null drawable.
 */
package welderex.app

import android.graphics.drawable.Drawable

import androidx.annotation.MainThread

interface DrawableLoadListener {

    @MainThread
    fun onStart(drawable: Drawable?)

    @MainThread
    fun onError(drawable: Drawable?)

    @MainThread
    fun onSuccess(drawable: Drawable)
}
