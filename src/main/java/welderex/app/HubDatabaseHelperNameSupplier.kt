/*
 * Supplies HubDatabaseHelper's simple class name each time it is invoked.
 */
package welderex.app

object HubDatabaseHelperNameSupplier : () -> String {
  override fun invoke() = HubDatabaseHelper::class.java.simpleName
}
