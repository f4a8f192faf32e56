package cn.telleto.android.digitize.repo.database.api

import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.ExamQuestionEntity
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welderex.app.DateUtils
import welderex.app.RecordSource
import welderex.app.saveLearningRecord

/** The rules under the review plans (L1–L3, R1): which words are due, new or done, and how answers are recorded. */
@RunWith(RobolectricTestRunner::class)
class ReviewPlanApiTest {
    private val today = DateUtils.Format.startOfDay(System.currentTimeMillis()) / 1000
    private val database get() = BaseApplication.getDatabase(true)!!

    @Before
    fun user() {
        AppDriver.freshInstall()
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
    }

    /** [uwid] practised in book 1001 on each of the days [daysAgo] before today. */
    private fun learned(uwid: String, vararg daysAgo: Int) {
        for (days in daysAgo) database.execSQL(
            "insert into table_learning_info(uid,source,uwid,type,status,zero_time,state,modify_time) values(?,?,?,?,?,?,?,?);",
            arrayOf("1002", "1001", uwid, 1, 1, today - days * 86400L, 0, today))
    }

    @Test
    fun reviewsFallOnDaysOneTwoFourAndNewWordsKeepTheDailyLimit() {
        learned("due", 2, 1)            // first review done, the second falls today
        learned("waiting", 3, 2, 1)     // two reviews done, the third falls on day 4
        learned("finished", 9, 8, 7, 5) // all three reviews done
        learned("doneToday", 1, 0)      // due today and already reviewed
        learned("mastered", 1)
        database.execSQL("insert into table_familiar(uid,uwid,level,modify_time,state) values(?,?,?,?,?);",
            arrayOf("1002", "mastered", 4, today, 0))
        learned("newToday", 0)
        val groups = ReviewPlanApi.groupWords(2, listOf("due", "waiting", "finished", "doneToday", "mastered", "newToday", "new1", "new2"), "1001")

        assertEquals(listOf("due"), groups[8])
        assertEquals(listOf("due", "doneToday"), groups[5])
        assertEquals(listOf("waiting"), groups[3])
        assertEquals(listOf("mastered"), groups[1])
        assertEquals(listOf("new1", "new2"), groups[2])
        assertEquals(listOf("new1"), groups[7]) // two a day, one of them learned already
        assertEquals(listOf("newToday", "new1"), groups[4])
    }

    @Test
    fun aWrongAnswerAfterARightOneTheSameDayKeepsTheRightOne() {
        fun answer(uwid: String, right: Boolean) = saveLearningRecord(ExamQuestionEntity(uwid, 1, uwid), right, RecordSource("1001"))
        fun statuses(uwid: String) = database.rawQuery("select status from table_learning_info where uwid=?;", arrayOf(uwid)).use { c ->
            generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList()
        }
        answer("rightFirst", true)
        answer("rightFirst", false)
        answer("wrongFirst", false)
        answer("wrongFirst", true)

        assertEquals(listOf(1), statuses("rightFirst"))
        assertEquals(listOf(1), statuses("wrongFirst"))
    }
}
