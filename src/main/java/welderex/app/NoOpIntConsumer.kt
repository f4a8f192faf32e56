/*
 * An (Int) -> Unit function that ignores its argument and does nothing.
 */
package welderex.app

object NoOpIntConsumer : ((Int) -> Unit) {
  override fun invoke(value: Int) = Unit
}
