/*
 * A flag rule whose answer is fixed at construction and ignores any FlagContext passed in.
 */
package welderex.app

internal class ConstantFlag(val enabled: Boolean) : FlagRule() {
  override fun isEnabledFor(value: FlagContext): Boolean = enabled

  override fun isEnabled(): Boolean = enabled
}
