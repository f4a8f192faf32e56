/*
 * A no-argument action that finishes the held activity and does nothing when it is null.
 */
package welderex.app

import android.app.Activity

import kotlin.jvm.internal.Lambda

class FinishActivityAction(@JvmField val activity: Activity?) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}
