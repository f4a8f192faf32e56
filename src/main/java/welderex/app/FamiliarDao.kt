package welderex.app

/**
 * table_familiar (uid, uwid, level, ...): writers synchronize on this object so check-then-write
 * steps on a word's familiarity level do not interleave; logTag names the table's log lines.
 */
object FamiliarDao {
    val logTag: String by lazy { FamiliarDao::class.java.simpleName }
}
