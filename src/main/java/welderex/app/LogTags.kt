/*
 * Holds a log tag, computed once on first read from the class's simple name.
 */
package welderex.app

class LogTags {
    companion object {
        val TAG: String by lazy {
            LogTags::class.java.simpleName
        }
    }
}
