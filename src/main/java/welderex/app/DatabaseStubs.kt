/*
 * Extension functions on a nullable SupportSQLiteDatabase with fixed results: the write-ahead
 * check returns false and execSql throws UnsupportedOperationException, whatever the receiver or
 * arguments.
 */
package welderex.app

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseStubs {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SupportSQLiteDatabase?.isWriteAheadEnabled(): Boolean = false

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SupportSQLiteDatabase?.execSql(
        sql: String,
        @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?
    ) {
        throw UnsupportedOperationException()
    }
}
