/*
 * Moves local storage rows kept under uid "0" to a given uid. migrateUid reads every uid-0 row and
 * copies each row whose key and domain the target uid lacks. It then deletes all uid-0 rows, with
 * the copies and the delete issued after beginTransaction. The shared migrator instance is
 * @Synchronized, so concurrent calls on it run one at a time.
 */
package welderex.app

import android.annotation.SuppressLint
import android.database.Cursor

import cn.telleto.android.digitize.app.BaseApplication

import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.log.api.WelderexLogApi

import org.sqlite.database.sqlite.SQLiteDatabase

class LocalStorage {

    companion object {

        val migrator = Migrator()

        /**
         * lazy resolves the simple class name once, on first use.
         */
        private val tagName: String by lazy { LocalStorage::class.java.simpleName }

    }

    class Migrator {

        companion object {

            /**
             * Exposes the outer class's private tagName as a static getter so the nested class can
             * use it in logs.
             */
            @JvmStatic
            val tagName: String
                get() = LocalStorage.tagName
        }

        @Synchronized
        @SuppressLint("Range")
        fun migrateUid(uid: String) {
            var cursor: Cursor? = null
            var db: SQLiteDatabase? = null
            try {
                db = BaseApplication.getDatabase(true)
                cursor = db?.rawQuery("select * from table_local_storage where uid=?;", arrayOf("0"))
                db?.beginTransaction()
                // With no uid-0 rows, nothing is copied or deleted, but the transaction is still
                // marked successful.
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    while (!cursor.isAfterLast) {
                        // read data
                        val key = cursor.getString(cursor.getColumnIndex("key"))
                        val value = cursor.getString(cursor.getColumnIndex("value"))
                        val domain = cursor.getString(cursor.getColumnIndex("domain"))

                        // copy the item only if the new uid doesn't have it yet
                        var tempCursor = db?.rawQuery(
                            "select * from table_local_storage where uid = ? and key = ? and domain = ?;",
                            arrayOf(uid, key, domain)
                        )
                        // If the target uid already has this key and domain, its own value is
                        // kept, and the uid-0 value is lost when the uid-0 rows are deleted below.
                        if (!WelderexAppDBApi.isCursorNotEmpty(tempCursor)) {
                            db?.execSQL(
                                "replace into table_local_storage (uid,key,value,domain) values (?,?,?,?);",
                                arrayOf(uid, key, value, domain)
                            )
                        }
                        WelderexAppDBApi.closeCursor(tempCursor)
                        cursor.moveToNext()
                    }
                    // delete uid being 0
                    db?.execSQL("delete from table_local_storage where uid=?;", arrayOf("0"))
                }
                // Reached only when no exception was thrown; otherwise the catch logs it, and the
                // finally still closes the cursor and passes db to commitTransaction.
                db?.setTransactionSuccessful()
            } catch (ex: Exception) {
                WelderexLogApi.exception(tagName, ex)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
                WelderexAppDBApi.commitTransaction(db)
            }
        }

    }

}
