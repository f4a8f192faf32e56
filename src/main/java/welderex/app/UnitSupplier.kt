/*
 * A singleton no-argument function that does nothing each time it is invoked.
 */
package welderex.app

internal object UnitSupplier : Function0<Unit> {
  override operator fun invoke() {
    Unit
  }
}
