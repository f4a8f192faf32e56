/*
 * Checks the book picker reached from home's review entry. A fresh install gets a favourites
 * folder of two words, and the list must then show the shipped book and that folder under their
 * section heads with their word counts. After a sign-in, tapping the shipped book brings a Compose
 * confirm, and confirming stores a plan whose word count is checked.
 */
package cn.telleto.android.digitize.module.memorize

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.home.ui.MemorizeSelectionActivity
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import welderex.hub.CollectionRepository

/** Choosing word books to memorize. */
@RunWith(RobolectricTestRunner::class)
class MemorizeSelectionActivityTest {
    /**
     * Collects the shown texts of views with the given id, depth first in layout order, so the
     * lists compare in display order; hidden views are skipped.
     */
    private fun texts(v: View, id: Int): List<String> = when {
        v.id == id && v is TextView && v.isShown -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it), id) }
        else -> emptyList()
    }

    /**
     * The empty compose rule launches nothing; it finds nodes in the Compose content of the
     * activity the test builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    // The shipped book sections and a user's own favourites folder, with its word count, are offered as books;
    // a signed-in user makes a plan for the shipped study book
    @Test
    fun booksAndTheUsersFavouritesFolderAreOfferedAndABookIsPlanned() {
        AppDriver.freshInstall()
        val folder = CollectionRepository.findOrCreateCategory(1, "我的生词")!!
        listOf("100002", "100003").forEach { CollectionRepository.addCollectionWord2(1, folder.fid, it) }
        start<MainActivity>(homeIntent().putExtra("extra_auto_page", "review"))
        // Built by Robolectric with setup(), which brings it to the resumed state, from the intent
        // home recorded.
        val select = Robolectric.buildActivity(MemorizeSelectionActivity::class.java, started().single()).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.recycle_view)
        waitUntil("the books") { texts(list, R.id.tv_book_title).isNotEmpty() }
        // take(2) keeps the first two section heads; any later heads are not checked.
        assertEquals(listOf("常用字词", "生词本"), texts(list, R.id.head_title).take(2))
        assertEquals(listOf("常用字词", "我的生词"), texts(list, R.id.tv_book_title))
        assertEquals(listOf("52个字词", "2个字词"), texts(list, R.id.tv_book_count))

        // The user signs in only now, after the list loaded without an account, so the plan is
        // made for this user.
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
        (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it, R.id.tv_book_title) == listOf("常用字词") }.performClick()
        // The confirm is Compose content, found through the rule by its text.
        compose.onNodeWithText(context.getString(R.string.title_confirm)).performClick()
        AppDriver.idle()
        // 52 matches the 52个字词 count shown for 常用字词.
        assertEquals(52, ReviewPlanApi.getCurrentReviewPlan2("1001")!!.count)
    }
}
