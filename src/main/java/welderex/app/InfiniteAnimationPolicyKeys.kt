/*
 * Both properties ignore their receiver and return the companion Key, because contextKey just
 * reads policyKey.
 */
package welderex.app

import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.CoroutineContext

inline val InfiniteAnimationPolicy.policyKey: CoroutineContext.Key<*>
    get() = InfiniteAnimationPolicy.Key

inline val InfiniteAnimationPolicy.contextKey: CoroutineContext.Key<*>
    get() = policyKey
