/*
 * Sends the review alarm's broadcast directly and checks the notification and the next alarm.
 * userWhoLearned makes a fresh install with lexicons, a signed-in user 1002 and book 1001 with its
 * plan. It writes one learning row per word, dated daysAgo days before the start of today.
 * deliverAlarm broadcasts the action with id 1 and idles, so the receiver finishes before the test
 * reads the notification manager.
 */
package cn.telleto.android.digitize.receiver

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welderex.app.DateUtils

/** R1: the daily review reminder posts its notification when a book of the user has words due. */
@RunWith(RobolectricTestRunner::class)
class RemindReceiverTest {
    private val action = "cn.telleto.android.digitize.sw_gjgdhycd_10032.receiver.RemindReceiver.reivew"
    /**
     * A getter, so each read takes a fresh shadow of the notification manager.
     */
    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** A user with word book 1001 and its plan (two new words a day) who first learned [uwids] [daysAgo] days ago. */
    private fun userWhoLearned(daysAgo: Int, vararg uwids: String) {
        AppDriver.freshInstall()
        AppDriver.installLexicons()
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
        DBStudyBookApi.saveUserProduct("1001", System.currentTimeMillis() / 1000)
        ReviewPlanApi.addBookPlan("1001")
        // The start of today in seconds, moved back whole days: daysAgo 1 gives the start of
        // yesterday.
        val day = DateUtils.Format.startOfDay(System.currentTimeMillis()) / 1000 - daysAgo * 86400L
        for (uwid in uwids) BaseApplication.getDatabase(true)!!.execSQL(
            "insert into table_learning_info(uid,source,uwid,type,status,zero_time,state,modify_time) values(?,?,?,?,?,?,?,?);",
            arrayOf("1002", "1001", uwid, 1, 1, day, 0, day))
    }

    private fun deliverAlarm() {
        context.sendBroadcast(Intent(action).setPackage(context.packageName).putExtra("id", 1))
        idle()
    }

    @Test
    fun dueReviewPostsTheReminderAndTheAlarmIsSetAgain() {
        userWhoLearned(1, "100002")
        deliverAlarm()
        val posted = notifications.getNotification(1001)
        assertNotNull(posted)
        // The text must be one of the tips in the resource array; which one is not fixed.
        assertTrue(shadowOf(posted).contentText.toString() in context.resources.getStringArray(R.array.array_review_remind_tip))
        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        // The next alarm must lie more than 23 hours ahead, so it falls on a later day and not
        // straight away.
        assertTrue(alarm!!.triggerAtTime > System.currentTimeMillis() + 23 * 3600_000L)
    }

    @Test
    fun dayDoneNoReminder() {
        userWhoLearned(0, "100002", "100003") // today's two new words learned, nothing due yet
        deliverAlarm()
        assertEquals(0, notifications.size())
    }
}
