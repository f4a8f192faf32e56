/*
 * Wraps SQLite access through the application's shared database helper: opening it readable or
 * writable, running up to two statements with any exception logged and turned into false, building
 * a quoted IN list, and ending a transaction only when one is open. The helpers keep no state of
 * their own, so callers pass the database returned by openDatabase into the others.
 */
package welderex.app

import org.sqlite.database.sqlite.SQLiteDatabase

import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

object DbUtils {
    val TAG by lazy { DbUtils::class.java.simpleName }

    object SqlHelper {
        fun openDatabase(writable: Boolean): SQLiteDatabase? {
            val db = AppBaseApplication.application.dbHelper
            return if (writable) {
                db.value.writableDatabase
            } else {
                db.value.readableDatabase
            }
        }

        fun execSqlSafely(db: SQLiteDatabase?, firstSql: String?, secondSql: String?): Boolean {
            return try {
                if (db == null) {
                    return false
                }
                // a null first statement fails here and is reported like any other error
                if (firstSql!!.isNotEmpty()) {
                    db.execSQL(firstSql)
                }
                if (secondSql != null) {
                    if (secondSql.isNotEmpty()) {
                        db.execSQL(secondSql)
                    }
                }
                true
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                false
            }
        }

        /**
         * Blank and null items are skipped and single quotes are doubled, so ["a", null, "o'k"]
         * gives ('a','o''k'), and a list with no usable item gives ().
         */
        fun buildInClause(list: ArrayList<String?>?): String? {
            if (list == null)
                return null
            val sb = StringBuilder("(")
            for (str in list) {
                if (!str.isNullOrEmpty()) {
                    sb.append("'").append(str.replace("'", "''")).append("',")
                }
            }
            // A length above 1 means at least one item was appended, so the trailing comma is
            // dropped.
            if (sb.length > 1) {
                sb.deleteCharAt(sb.length - 1)
            }
            sb.append(")")
            return sb.toString()
        }

        fun endTransactionSafely(db: SQLiteDatabase?) {
            try {
                if (db == null) {
                    return
                }
                if (db.inTransaction()) {
                    db.endTransaction()
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
            }
        }
    }
}
