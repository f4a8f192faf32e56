package welderex.app

/**
 * Log tag of the table_familiar reads.
 */
object FamiliarLocks {

    private val tagLazy by lazy { FamiliarLocks::class.java.simpleName }

    fun tag(): String = tagLazy
}
