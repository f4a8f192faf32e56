package welderex.app

import com.welderex.log.api.WelderexLogApi
import org.sqlite.database.sqlite.SQLiteDatabase

/**
 * Looks up the tables a database holds, so missing ones can be created when it is opened.
 */
object TableMigrator {
    private val TAG by lazy { TableMigrator::class.java.simpleName }

    /**
     * True when the database holds a table named tableName; false when it does not or the
     * lookup fails (the failure is logged).
     */
    fun exists(db: SQLiteDatabase, tableName: String): Boolean {
        return try {
            db.rawQuery("select count(*) from sqlite_master where type=? and name=?;", arrayOf("table", tableName)).use {
                it.moveToFirst() && it.getInt(0) > 0
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
            false
        }
    }
}
