package cn.telleto.android.digitize.module.lesson

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.lesson.ui.StudyWordsIndexActivity
import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.tabs.TabLayout
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welderex.hub.CollectionRepository

/** Review plans: the overview of a user's plans and a plan's words by learning state. */
@RunWith(RobolectricTestRunner::class)
class UserReviewIndexActivityTest {
    private fun texts(v: View): List<String> = when {
        v is TextView && v.isShown -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** A signed-in user whose favourites folder of two words became a word book with a plan, as the book picker makes it. */
    private fun userWithAPlan() {
        AppDriver.freshInstall()
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/") // as the launcher does on a first start
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
        val folder = CollectionRepository.findOrCreateCategory(1, "我的生词")!!
        listOf("100002", "100003").forEach { CollectionRepository.addCollectionWord2(1, folder.fid, it) }
        ReviewPlanApi.addBookPlan((folder.fid + 60000).toString())
    }

    private fun overview(): UserReviewIndexActivity {
        start<MainActivity>(homeIntent().putExtra("extra_auto_page", "review"))
        return start<UserReviewIndexActivity>(started().single()).get()
    }

    private fun UserReviewIndexActivity.card(): View? =
        ((findViewById<ViewPager2>(R.id.vp_review_index).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0))?.itemView

    // The review entry of home shows the user's plan with its book, daily amount and word count
    @Test
    fun overviewShowsThePlanWithItsWordCount() {
        userWithAPlan()
        val index = overview()
        waitUntil("the plan card") { index.card() != null }
        assertEquals("我的生词", index.card()!!.findViewById<TextView>(R.id.tv_review_book_title).text.toString())
        assertEquals(context.getString(R.string.review_plan_card_info, 2, 2, 0, 1).substringBefore(" · 已学"),
            index.card()!!.findViewById<TextView>(R.id.tv_review_plan_info).text.toString().substringBefore(" · 已学"))
    }

    // The plan's card opens the book's words; its tabs list them by learning state
    @Test
    fun planCardOpensTheWordsByState() {
        userWithAPlan()
        CollectionRepository.saveFamiliar("100003", "4") // 学习 marked mastered, as its mark button does
        val index = overview()
        waitUntil("the plan card") { index.card() != null }
        index.card()!!.performClick()
        val words = start<StudyWordsIndexActivity>(started().single()).get()
        val tabs = words.findViewById<TabLayout>(R.id.tab_review_words)
        waitUntil("the tabs") { tabs.tabCount == 4 }
        assertEquals(context.resources.getStringArray(R.array.array_review_tabs).toList(), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(View.GONE, words.findViewById<View>(R.id.ll_progress_content).visibility)
        // the pager's pages are the fragments "f<position>"
        fun page(position: Int) = words.supportFragmentManager.findFragmentByTag("f$position")?.view?.let { texts(it) }.orEmpty()
        waitUntil("the words of the all tab") { page(0).containsAll(listOf("你好", "学习")) }
        tabs.getTabAt(1)!!.select()
        waitUntil("the not-mastered tab") { page(1).let { "你好" in it && "学习" !in it } }
        tabs.getTabAt(3)!!.select()
        waitUntil("the mastered tab") { page(3).let { "学习" in it && "你好" !in it } }
    }
}
