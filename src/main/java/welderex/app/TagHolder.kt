/*
 * Gives the class's simple name as a tag, computed lazily once and then reused.
 */
package welderex.app

class TagHolder {
    companion object {

        private val tagLazy by lazy { TagHolder::class.java.simpleName }

        fun getTag(): String {
            val sameThreadVal = tagLazy
            return sameThreadVal
        }
    }
}
