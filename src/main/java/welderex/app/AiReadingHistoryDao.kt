package welderex.app

import cn.telleto.android.digitize.app.BaseApplication
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.lib.ocr.bean.AiTranslationInfo
import com.welderex.log.api.WelderexLogApi
import org.sqlite.database.sqlite.SQLiteDatabase

/** The texts each user had read on the AI reading screens, per app type, in the user database's table_ai_reading_history. */
class AiReadingHistoryDao {

    private fun database(writable: Boolean): SQLiteDatabase? = BaseApplication.getDatabase(writable)?.apply {
        execSQL("CREATE TABLE IF NOT EXISTS table_ai_reading_history(uid TEXT NOT NULL,atypeid TEXT NOT NULL,content TEXT NOT NULL,time LONG DEFAULT 0,PRIMARY KEY(uid,atypeid,content));")
    }

    /** The user's texts, newest first. */
    fun getData(uid: String, atypeid: String): List<AiTranslationInfo>? {
        return try {
            val list = mutableListOf<AiTranslationInfo>()
            val cursor = database(false)?.rawQuery(
                "SELECT content FROM table_ai_reading_history WHERE uid=? AND atypeid=? ORDER BY time DESC;",
                arrayOf(uid, atypeid)
            )
            WelderexAppDBApi.safeQuery(cursor) { c ->
                while (c.moveToNext()) list.add(AiTranslationInfo(c.getString(0)))
            }
            list
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
            null
        }
    }

    /** Saves (or moves to the top) a text the user had read. */
    fun insert(uid: String, atypeid: String, content: String) {
        try {
            database(true)?.execSQL(
                "REPLACE INTO table_ai_reading_history(uid,atypeid,content,time) VALUES(?,?,?,?);",
                arrayOf(uid, atypeid, content, System.currentTimeMillis())
            )
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    companion object {
        private const val TAG = "AiReadingHistoryDao"
    }
}
