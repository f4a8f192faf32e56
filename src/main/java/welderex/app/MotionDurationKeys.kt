/*
 * Returns MotionDurationScale's coroutine-context key, the same for any scale passed.
 */
package welderex.app

import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

object MotionDurationKeys {
       @JvmStatic
       fun getKey(scale: MotionDurationScale): CoroutineContext.Key<*> =
           MotionDurationScale.Key
}
