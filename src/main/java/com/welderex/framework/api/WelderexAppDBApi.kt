package com.welderex.framework.api

import android.database.Cursor
import com.welderex.log.api.WelderexLogApi
import org.sqlite.database.sqlite.SQLiteDatabase

/**
 * Cursor and transaction helpers for the app's databases.
 */
class WelderexAppDBApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        /**
         * Closes the cursor if it is open; a failure is logged.
         */
        fun closeCursor(cursor: Cursor?) {
            try {
                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
            }
        }

        /**
         * True for an open cursor holding at least one row.
         */
        fun isCursorNotEmpty(cursor: Cursor?): Boolean {
            return try {
                cursor != null && !cursor.isClosed && cursor.count > 0
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                false
            }
        }

        /**
         * Ends the transaction open on the database: it is committed if it was marked successful,
         * otherwise rolled back. A null database, or one without a transaction, is left alone.
         */
        fun commitTransaction(db: SQLiteDatabase?) {
            try {
                if (db != null && db.isOpen && db.inTransaction()) {
                    db.endTransaction()
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
            }
        }

        /**
         * Hands a non-null cursor to the block, then closes it even if the block throws.
         */
        fun safeQuery(cursor: Cursor?, block: (Cursor) -> Unit) {
            if (cursor == null) return
            try {
                block(cursor)
            } finally {
                closeCursor(cursor)
            }
        }
    }
}
