package welderex.app

/**
 * table_user_label (a user's labels on words): writers synchronize on this object so check-then-
 * write steps do not interleave; logTag names the table's log lines.
 */
object UserLabelDao {
    val logTag: String by lazy { UserLabelDao::class.java.simpleName }
}
