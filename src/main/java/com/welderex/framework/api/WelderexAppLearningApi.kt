package com.welderex.framework.api

import android.content.Context
import android.database.Cursor
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import org.json.JSONObject
import welderex.app.DbUtils
import java.util.Calendar

/**
 * The user's learning records (table_learning_record_info of the framework database: one row per
 * user, book (gid), record type, day (zero_time) and word) and the check-in camp registration.
 * Record type "3" is the check-in camp.
 */
class WelderexAppLearningApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        private const val PREFS_NAME = "welderex_app_learning"
        private const val KEY_CHECK_IN_CAMP_REGISTER = "check_in_camp_register_info"
        private const val CHECK_IN_TYPE = "3"

        private val prefs
            get() = AppBaseApplication.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        /**
         * The signed-in user's check-in camp registration as the server sent it (list_id, grade …);
         * null when not registered. Setting null removes it.
         */
        var checkInCampRegisterInfo: JSONObject?
            get() {
                val json = prefs.getString(userKey(), null)
                if (json.isNullOrEmpty()) return null
                return try {
                    JSONObject(json)
                } catch (e: Exception) {
                    WelderexLogApi.exception(TAG, e)
                    null
                }
            }
            set(value) {
                val editor = prefs.edit()
                if (value == null) editor.remove(userKey()) else editor.putString(userKey(), value.toString())
                editor.apply()
            }

        private fun userKey(): String = "${KEY_CHECK_IN_CAMP_REGISTER}_${WelderexAppAccountApi.getCurrentLoginUserUid()}"

        /**
         * Local midnight of today, in seconds.
         */
        private fun todayZeroTime(): Long {
            val c = Calendar.getInstance()
            c.set(Calendar.HOUR_OF_DAY, 0)
            c.set(Calendar.MINUTE, 0)
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)
            return c.timeInMillis / 1000
        }

        private fun queryCount(sql: String, args: Array<String>): Int {
            var cursor: Cursor? = null
            return try {
                cursor = DbUtils.SqlHelper.openDatabase(false)?.rawQuery(sql, args)
                if (WelderexAppDBApi.isCursorNotEmpty(cursor) && cursor!!.moveToFirst()) cursor.getInt(0) else 0
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                0
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
        }

        /**
         * Number of days on which the signed-in user checked in (has check-in records).
         */
        fun getLearningCheckInDays(): Int {
            return queryCount(
                "select count(distinct zero_time) from table_learning_record_info where uid=? and type=? and state!=?;",
                arrayOf(WelderexAppAccountApi.getCurrentLoginUserUid(), CHECK_IN_TYPE, "3")
            )
        }

        /**
         * Whether the signed-in user has a check-in record for today.
         */
        fun isTodayCheckIn(): Boolean {
            return queryCount(
                "select count(*) from table_learning_record_info where uid=? and type=? and zero_time=? and state!=?;",
                arrayOf(WelderexAppAccountApi.getCurrentLoginUserUid(), CHECK_IN_TYPE, todayZeroTime().toString(), "3")
            ) > 0
        }

        /**
         * Whether the signed-in user has a record of the type for the word in the book.
         */
        fun hasBeenLearned(gid: String?, type: String, uwid: String?): Boolean {
            if (gid.isNullOrEmpty() || uwid.isNullOrEmpty()) return false
            return queryCount(
                "select count(*) from table_learning_record_info where uid=? and gid=? and type=? and uwid=? and state!=?;",
                arrayOf(WelderexAppAccountApi.getCurrentLoginUserUid(), gid, type, uwid, "3")
            ) > 0
        }

        /**
         * Marks every record of the type of the signed-in user as deleted (state 3), so the
         * deletion is synced like other changes.
         */
        fun deleteLearningRecordWithType(type: String) {
            try {
                DbUtils.SqlHelper.openDatabase(true)?.execSQL(
                    "update table_learning_record_info set state=?, modify_time=? where uid=? and type=?;",
                    arrayOf<Any?>(3, System.currentTimeMillis() / 1000, WelderexAppAccountApi.getCurrentLoginUserUid(), type)
                )
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
            }
        }
    }
}
