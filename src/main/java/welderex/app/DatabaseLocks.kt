package welderex.app

/**
 * The lock the lookup-history reads and writes of table_history share (synchronized on this
 * object), and the log tag of their failures.
 */
object DatabaseLocks {
    fun tag(): String = "DatabaseLocks"
}
