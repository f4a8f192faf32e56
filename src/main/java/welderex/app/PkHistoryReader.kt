/*
 * Tallies PK results from a cursor into the caller's shared counters, then writes a rank string
 * and a statistics string into resultJson, each led by prefix and a pipe. The counters are added
 * to, not reset, so any starting values carry into both outputs.
 */
package welderex.app

import android.database.Cursor
import com.welderex.log.api.WelderexLogApi
import org.json.JSONObject
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

class PkHistoryReader(val pkSuccessCount: Ref.IntRef,val pkFairCount: Ref.IntRef,val pkFailCount: Ref.IntRef,val resultJson: JSONObject,val prefix: String) : Function1<Cursor, Unit> {
    override fun invoke(cursor: Cursor) {
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val index = cursor.getColumnIndex("type")
            val type = cursor.getInt(index)
            val rightAnswerType = cursor.getColumnIndex("status")
            val rightAnswer = cursor.getInt(rightAnswerType)
            // Status 1 counts as success, 0 as fair, and any other value as fail.
            when(rightAnswer) {
                1 -> pkSuccessCount.element++
                0 -> pkFairCount.element++
                else -> pkFailCount.element++
            }
            cursor.moveToNext()
        }
        WelderexLogApi!!.info(PkLogTags.TAG, "getPkHistoryForSync() pkSuccessCount = ${pkSuccessCount.element} pkFairCount = ${pkFairCount.element} pkFailCount = ${pkFailCount.element}")
        // Each fail lowers the rank by one millionth, so 3 successes and 2 fails give 3 + 1 -
        // 0.000002 = 3.999998, stored as prefix|3.999998.
        val rankData = pkSuccessCount.element + 1 - (pkFailCount.element / 1000000.0)
        WelderexLogApi.info(PkLogTags.TAG, "getPkHistoryForSync() rankData = $rankData")
        val resultData = DecimalFormat("0.000000").format(rankData)
        val pkResultData = "$prefix|$resultData"
        resultJson.put("rank_pk_hd_hztz", pkResultData)
        // The counts are written in success_fail_fair order.
        resultJson.put("statistics_pk_hd_hztz", "$prefix|${pkSuccessCount.element}_${pkFailCount.element}_${pkFairCount.element}")
    }
}
