package com.welderex.lib.ocr.db

import cn.telleto.android.digitize.app.BaseApplication
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.lib.ocr.bean.OcrTranslationInfo
import com.welderex.log.api.WelderexLogApi
import org.sqlite.database.sqlite.SQLiteDatabase

/**
 * The saved text recognitions of each user, in the user database's table_ocr_history: one row per
 * photo (its path), with the kind of recognition (type, "" for plain text), the recognised text
 * and its translation as JSON, and when it was saved.
 */
class OcrHistoryDao {

    private fun database(writable: Boolean): SQLiteDatabase? {
        val db = BaseApplication.getDatabase(writable)
        db?.execSQL(
            "CREATE TABLE IF NOT EXISTS table_ocr_history(uid TEXT NOT NULL,type TEXT NOT NULL DEFAULT '',path TEXT NOT NULL,recognize TEXT,translated TEXT,time LONG DEFAULT 0,PRIMARY KEY(uid,type,path));"
        )
        return db
    }

    /** The user's saved recognitions of [type], newest first. */
    fun queryInfos(uid: String?, type: String): List<OcrTranslationInfo> {
        val list = mutableListOf<OcrTranslationInfo>()
        try {
            val cursor = database(false)?.rawQuery(
                "SELECT path,recognize,translated,time FROM table_ocr_history WHERE uid=? AND type=? ORDER BY time DESC;",
                arrayOf(uid.orEmpty(), type)
            )
            WelderexAppDBApi.safeQuery(cursor) { c ->
                while (c.moveToNext()) {
                    list.add(OcrTranslationInfo().apply {
                        path = c.getString(0)
                        recognize = c.getString(1)
                        translated = c.getString(2)
                        time = c.getLong(3)
                    })
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
        return list
    }

    /** Saves (or replaces) the user's recognition of [type] of the photo at [path]. */
    fun insertInfo(uid: String?, type: String, path: String, recognize: String?, translated: String?) {
        try {
            database(true)?.execSQL(
                "REPLACE INTO table_ocr_history(uid,type,path,recognize,translated,time) VALUES(?,?,?,?,?,?);",
                arrayOf(uid.orEmpty(), type, path, recognize, translated, System.currentTimeMillis())
            )
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    /** Deletes the user's saved recognitions of [type] whose photos are [paths]. */
    fun deleteInfos(uid: String?, type: String, paths: MutableList<String?>) {
        try {
            val db = database(true) ?: return
            paths.filterNotNull().forEach { path ->
                db.execSQL(
                    "DELETE FROM table_ocr_history WHERE uid=? AND type=? AND path=?;",
                    arrayOf(uid.orEmpty(), type, path)
                )
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    companion object {
        private const val TAG = "OcrHistoryDao"
    }
}
