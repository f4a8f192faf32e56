/*
 * Computes the class's simple name once, on first access, and keeps it for use as a log tag.
 */
package welderex.app

class LogTagHolder2 {
    companion object {
        val tagLazy = lazy { LogTagHolder2::class.java.simpleName }
    }
}
