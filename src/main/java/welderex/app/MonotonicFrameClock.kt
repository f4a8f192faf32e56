package welderex.app

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.CoroutineContext

/**
 * File-private alias of the same key that the extension property returns.
 */
private val key = MonotonicFrameClock.Key

// Context key under which a frame clock is stored.
val MonotonicFrameClock.key: CoroutineContext.Key<*> get() = MonotonicFrameClock.Key
