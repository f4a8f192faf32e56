/*
 * Sets up a fresh install with a saved account and a book plan for "1001", then reaches the plan's
 * study page through home's review overview and opens the plan's Compose editor. The first pass
 * replaces the daily count with 4 and checks three places: the study page's today line, the stored
 * plan's limit and the overview card. The second pass deletes the plan through a confirmation
 * dialog. It then checks that no plan is stored and that home's review entry opens
 * MemorizeSelectionActivity. planCard and openEditor each start home again, so both passes can
 * call them in turn.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.home.ui.MemorizeSelectionActivity
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewActivity
import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M1: a plan's editor, opened from the plan's study page: the daily count changed and kept; the plan deleted. */
@RunWith(RobolectricTestRunner::class)
class ReviewPlanEditWindowTest {
    /**
     * The empty rule starts no activity itself; it searches the Compose content of whatever
     * activities the test starts, which is how the editor's field and buttons are reached.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Home's review entry: the overview's plan card. */
    private fun planCard(): View {
        start<MainActivity>(homeIntent().putExtra("extra_auto_page", "review"))
        // single() fails unless exactly one started intent is listed, so the review entry must
        // launch only the overview.
        val index = start<UserReviewIndexActivity>(started().single()).get()
        // The card is the view of the item at adapter position 0 in the RecyclerView that is the
        // pager's first child; it stays null until that holder is laid out.
        fun card(): View? = ((index.findViewById<ViewPager2>(R.id.vp_review_index).getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(0))?.itemView
        // The wait stops on the first non-null card; the second call to card() then returns that
        // same laid-out view.
        waitUntil("the plan card") { card() != null }
        return card()!!
    }

    /** The plan's study page, its plan loaded, and its editor opened. */
    private fun openEditor(): StudyReviewActivity {
        planCard().findViewById<View>(R.id.btn_review_plan_study).performClick()
        val page = start<StudyReviewActivity>(started().last()).get()
        // The today line stays empty until the plan is loaded, so the edit button is pressed only
        // after it shows text.
        waitUntil("the plan") { page.findViewById<TextView>(R.id.tv_review_today).text.isNotEmpty() }
        page.findViewById<View>(R.id.btn_review_edit_plan).performClick()
        return page
    }

    @Test
    fun dailyCountIsChangedAndKeptThenThePlanDeleted() {
        AppDriver.freshInstall()
        AppDriver.installLexicons()
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
        ReviewPlanApi.addBookPlan("1001") // book 常用字词 (52 words), two new words a day

        val page = openEditor()
        // onNode expects exactly one matching node, so the editor must show a single editable
        // field when the count is typed.
        compose.onNode(hasSetTextAction()).performTextReplacement("4") // the custom daily count
        compose.onNodeWithText(context.getString(R.string.title_confirm)).performClick()
        val today = page.findViewById<TextView>(R.id.tv_review_today)
        // After saving, the today line must equal review_today_tasks formatted with 4 and 0; the
        // wait ends once the new count reaches the page.
        waitUntil("today's new words") { today.text.toString() == context.getString(R.string.review_today_tasks, 4, 0) }
        assertEquals(4, ReviewPlanApi.getCurrentReviewPlan2("1001")!!.limit)
        // Both sides are cut before " · 已学", so only the leading part of the card info is compared
        // with the string formatted from 4 and 52; the rest is left out.
        assertEquals(context.getString(R.string.review_plan_card_info, 4, 52, 0, 0).substringBefore(" · 已学"),
            planCard().findViewById<TextView>(R.id.tv_review_plan_info).text.toString().substringBefore(" · 已学"))

        openEditor()
        compose.onNodeWithText(context.getString(R.string.title_delete)).performClick()
        // The delete button must raise a dialog whose message is review_delete; only its positive
        // button deletes the plan.
        val confirm = AppDriver.shownDialog()!!
        assertEquals(context.getString(R.string.review_delete), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(BUTTON_POSITIVE).performClick()
        idle()
        // The idle call lets the deletion finish before the stored plan for "1001" is checked for
        // absence.
        assertNull(ReviewPlanApi.getCurrentReviewPlan2("1001"))
        // no plan is left: home's review entry opens the book picker instead of the overview
        start<MainActivity>(homeIntent().putExtra("extra_auto_page", "review"))
        // With no plan, home's review entry must start exactly one intent, and that intent must
        // name the book picker.
        assertEquals(MemorizeSelectionActivity::class.java.name, started().single().component!!.className)
    }
}
