/*
 * Gives this object's simple class name, computed lazily once, as a tag.
 */
package welderex.app

object LogTagHolder {

    private val tag by lazy {
        LogTagHolder::class.java.simpleName
    }

    @JvmStatic
    fun getTAG(): String = tag
}
