/*
 * An interface whose companion exposes one shared EmptyValue as a static Java field.
 */
package welderex.app

interface ConstantsHolder {
  companion object {
    @JvmField
    val EMPTY = EmptyValue()
  }
}
