package welderex.app

/**
 * Monitor for writes to table_user_product_info (synchronized on the object itself) and the log tag
 * of those writes.
 */
object DbLocks {

    private val tagLazy by lazy { DbLocks::class.java.simpleName }

    fun getTag(): String = tagLazy
}
