/*
 * A singleton one-argument function that ignores its input and returns null.
 */
package welderex.app

internal object NullTransform : Function1<Any?, Any?> {
  override operator fun invoke(it: Any?): Any? = null
}
