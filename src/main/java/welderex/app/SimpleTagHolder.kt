/*
 * Gives SimpleTagHolder's simple class name, computed lazily once, through a static getter.
 */
package welderex.app

class SimpleTagHolder {
  companion object {

    private val TAG by lazy {
      SimpleTagHolder::class.java.simpleName
    }

    @JvmStatic
    fun getTag(): String = TAG
  }
}
