package welderex.app

import android.content.ContentValues
import com.welderex.framework.repo.db.pojo.AppFeedbackInfo
import com.welderex.log.api.WelderexLogApi

/**
 * The feedback conversation kept on the device: the user's messages and the service's replies,
 * in the framework database's table_feedback_info (made on first use).
 */
object FeedbackStore {
    private const val TAG = "FeedbackStore"

    /** Adds one message; [isSent] marks the user's own message just sent. False on failure. */
    fun insert(info: AppFeedbackInfo, isSent: Boolean): Boolean {
        return try {
            val db = DbUtils.SqlHelper.openDatabase(true) ?: return false
            db.execSQL("CREATE TABLE IF NOT EXISTS table_feedback_info(message_type integer,message_time long,message_content TEXT,is_sent integer DEFAULT 0);")
            val row = ContentValues()
            row.put("message_type", info.message_type)
            row.put("message_time", info.message_time)
            row.put("message_content", info.message_content)
            row.put("is_sent", if (isSent) 1 else 0)
            db.insert("table_feedback_info", null, row) != -1L
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
            false
        }
    }
}
