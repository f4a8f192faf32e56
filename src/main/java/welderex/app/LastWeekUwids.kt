package welderex.app

import android.database.Cursor
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * After the home columns are rebuilt: adds to uwids the words studied in the daily columns of this
 * app during the last seven days (newest first, read on the IO dispatcher) and logs them; nothing
 * is added once the fragment has left its activity.
 */
suspend fun handleLastWeekUwids(fragment: HomeColumnFragment, uwids: ArrayList<String>) {
    val since = System.currentTimeMillis() - 7 * 86400000L
    val found = withContext(Dispatchers.IO) {
        val list = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            cursor = BaseApplication.getDatabase(false)?.rawQuery(
                "select uwid from table_daily_words_study_info where dtype = ? and zero_time >= ? and modify_time NOT NULL order by zero_time DESC;",
                arrayOf("10032", since.toString())
            )
            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                cursor!!.moveToFirst()
                while (!cursor.isAfterLast) {
                    list.add(cursor.getString(0))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(DailyWordsStudyDBApi.TAG, e)
        } finally {
            WelderexAppDBApi.closeCursor(cursor)
        }
        list
    }
    if (!fragment.isAdded) return
    uwids.addAll(found)
    WelderexLogApi.info(DailyWordsStudyDBApi.TAG, "handleLastWeekUwids() uwids=$uwids")
}
