/*
 * Declares a coroutine context element that wraps continuations and later releases the wrapped
 * ones, found in a context through the nested InterceptorKey object.
 */
package welderex.app

import kotlin.SinceKotlin
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * An element of the [CoroutineContext] that intercepts coroutine continuations.
 */
@SinceKotlin("1.3")
public interface CoroutineInterceptorKeyHolder : CoroutineContext.Element {

  public companion object {
    /**
     * This key is a plain Int, not a CoroutineContext.Key.
     */
    public val key: Int = 0;
  }

  /**
   * See [CoroutineContext.Key].
   */
  public object InterceptorKey : CoroutineContext.Key<CoroutineInterceptorKeyHolder>

  public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

  public fun releaseInterceptedContinuation(continuation: Continuation<*>)
}
