/*
 * Sets up a signed-in user with a plan for book 1001 and one word learned yesterday. The test then
 * walks from home's review entry to the plan overview, the plan's study page and the review page.
 * Each screen only records the next screen's intent; the test starts it from started() and waits
 * for background loads before tapping. After three answers the review words are grouped again
 * until the checked groups are empty.
 */
package cn.telleto.android.digitize.module.lesson

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.lesson.ui.ReviewStudyActivity
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewActivity
import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welderex.app.DateUtils

/** R1: a plan's study page starts the review of today's words; the answers are recorded and nothing is left due. */
@RunWith(RobolectricTestRunner::class)
class ReviewStudyActivityTest {
    @Test
    fun dueWordsAreReviewedFromThePlanOverview() {
        AppDriver.freshInstall()
        AppDriver.installLexicons()
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
        ReviewPlanApi.addBookPlan("1001") // book 常用字词, two new words a day
        // The start of today in seconds minus 86400 is the start of yesterday; zero_time and
        // modify_time are stored in seconds here.
        val yesterday = DateUtils.Format.startOfDay(System.currentTimeMillis()) / 1000 - 86400
        BaseApplication.getDatabase(true)!!.execSQL(
            "insert into table_learning_info(uid,source,uwid,type,status,zero_time,state,modify_time) values(?,?,?,?,?,?,?,?);",
            arrayOf("1002", "1001", "100002", 1, 1, yesterday, 0, yesterday)) // 你好, learned yesterday: due today

        // The extra makes home open the review overview on its own, and its intent is the only one
        // recorded.
        start<MainActivity>(homeIntent().putExtra("extra_auto_page", "review"))
        val index = start<UserReviewIndexActivity>(started().single()).get()
        // The card is the first holder of the pager's inner RecyclerView, and it is null until the
        // plans have loaded and been bound.
        fun card(): View? = ((index.findViewById<ViewPager2>(R.id.vp_review_index).getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(0))?.itemView
        waitUntil("the plan card") { card() != null }
        card()!!.findViewById<View>(R.id.btn_review_plan_study).performClick()
        // The study page's intent is taken as the last one recorded.
        val page = start<StudyReviewActivity>(started().last()).get()
        val today = page.findViewById<TextView>(R.id.tv_review_today)
        // The expected text is built from 2 new words a day and 1 due word.
        waitUntil("today's tasks") { today.text.toString() == context.getString(R.string.review_today_tasks, 2, 1) }
        page.findViewById<View>(R.id.btn_review_start).performClick()
        var opened: Intent? = null
        // started() is polled, because the start button records the review intent only after
        // loading.
        waitUntil("the review opens") { opened = started().lastOrNull(); opened != null }
        val review = start<ReviewStudyActivity>(opened!!).get()
        val progress = review.findViewById<TextView>(R.id.tv_review_progress)
        // 3 cards: the 2 new words and the 1 due word.
        waitUntil("the cards") { progress.text.toString() == "1 / 3" }
        review.findViewById<View>(R.id.btn_review_known).performClick()
        review.findViewById<View>(R.id.btn_review_known).performClick()
        review.findViewById<View>(R.id.btn_review_unknown).performClick()
        // Two known answers and one unknown give the result 2 of 3.
        assertEquals(context.getString(R.string.review_result, 2, 3), review.findViewById<TextView>(R.id.tv_review_result).text.toString())

        val words = ReviewPlanApi.loadReviewWords("1001", false)!!
        // The answers are written in the background, so the grouping is worked out again on each
        // poll until its groups at 7 and 8 are empty.
        waitUntil("the answers recorded") { ReviewPlanApi.groupWords(2, words, "1001").let { it[7].isEmpty() && it[8].isEmpty() } }
        // 100002, the word due from yesterday, is now found in group 5.
        assertTrue("100002" in ReviewPlanApi.groupWords(2, words, "1001")[5])
    }
}
