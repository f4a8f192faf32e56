package welderex.app

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi

/**
 * Adds [duration] milliseconds to today's time on pages of [type] for the signed-in user (the table
 * `table_page_during_info` that WelderexAppEnvApi's page-duration totals read; today as its zero time in
 * seconds).
 */
fun addDailyPageDuration(type: Int, duration: Long) {
    val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
    val zeroTs = WelderexAppEnvApi.zeroTime / 1000
    try {
        val db = DbUtils.SqlHelper.openDatabase(true) ?: return
        db.execSQL(
            "insert or ignore into table_page_during_info(uid,zero_time,type,duration,state) values(?,?,?,0,0);",
            arrayOf<Any>(uid, zeroTs, type)
        )
        db.execSQL(
            "update table_page_during_info set duration=duration+? where uid=? and zero_time=? and type=?;",
            arrayOf<Any>(duration, uid, zeroTs, type)
        )
    } catch (e: Exception) {
        WelderexLogApi.exception(DbUtils.TAG, e)
    }
}
