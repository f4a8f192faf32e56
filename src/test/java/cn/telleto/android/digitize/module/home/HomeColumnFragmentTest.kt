/*
 * Checks home's study-column feed against the products stored for the user. views walks home's
 * column RecyclerView tree for shown views with one id. titles reads each column header's text
 * from those views. tap clicks a column row, found by dtype, in a StudyColumnFragment. Products
 * saved through DBStudyBookApi before home starts decide which columns appear and in what order.
 * Changes made in the editor activity are expected to reach a home that is already open and also
 * one restarted later.
 */
package cn.telleto.android.digitize.module.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.fulu.ui.FuluContentWebActivity
import cn.telleto.android.digitize.module.home.adapter.HomeStudyColumnsAdapter
import cn.telleto.android.digitize.module.home.column.StudyColumnActivity
import cn.telleto.android.digitize.module.home.column.StudyColumnFragment
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.pojo.HomeModuleColumnBean
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppLexiconApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The study columns on home: the feed, opening a column, adding, moving and removing columns. */
@RunWith(RobolectricTestRunner::class)
class HomeColumnFragmentTest {
    /**
     * Getters, so the string is looked up on each access rather than once when the test instance
     * is built.
     */
    private val daily get() = context.getString(R.string.daily_study_column)
    private val special get() = context.getString(R.string.special_column_title)

    @Before
    fun newInstall() = AppDriver.freshInstall()

    /**
     * A depth-first walk that keeps views carrying the id only if they are also shown, so hidden
     * rows are skipped. The cast is unchecked, so a wrong T fails only where the result is used.
     */
    private fun <T : View> Activity.views(id: Int): List<T> {
        val found = ArrayList<T>()
        fun walk(v: View) {
            @Suppress("UNCHECKED_CAST")
            if (v.id == id && v.isShown) found += v as T
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Only home's column list is searched, not the whole window.
        walk(findViewById(R.id.rv_home_column))
        return found
    }

    private fun Activity.titles() =
        views<View>(R.id.rl_column_title).map { it.findViewById<TextView>(R.id.columns_item_title).text.toString() }

    private fun StudyColumnFragment.tap(dtype: String, viewId: Int? = null) {
        // indexOfFirst gives -1 when no row has the dtype; findViewHolderForAdapterPosition then
        // returns null and the !! fails.
        val position = adapter!!.data.indexOfFirst { (it as? HomeModuleColumnBean)?.columnInfo?.dtype == dtype }
        val item = requireView().findViewById<RecyclerView>(R.id.rv_study_column_content).findViewHolderForAdapterPosition(position)!!.itemView
        (if (viewId == null) item else item.findViewById(viewId)).performClick()
        AppDriver.idle()
    }

    // The columns a user has show on home under their section titles, in the stored order, with the add button
    @Test
    fun homeShowsTheUsersColumnsUnderTheirTitles() {
        // 104 is saved with 1 and 103 with 2, yet home is expected to show 103's special column
        // above 104's daily one.
        DBStudyBookApi.saveUserProduct("104", 1)
        DBStudyBookApi.saveUserProduct("103", 2)
        val home = start<MainActivity>(homeIntent()).get()
        waitUntil("the column titles") { home.titles() == listOf(special, daily) }
        assertTrue(home.views<View>(R.id.btn_add_column).isNotEmpty())
    }

    // The daily word column opens today's word of its daily lists
    @Test
    fun dailyWordColumnOpensTodaysWord() {
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/") // as the launcher does on a first start
        val home = start<MainActivity>(homeIntent()).get()
        waitUntil("the daily column") { daily in home.titles() }
        // The daily cards are the first inner rc_column_content list, across home's rows, whose
        // adapter is a HomeStudyColumnsAdapter.
        val cards = home.findViewById<RecyclerView>(R.id.rv_home_column).let { rv ->
            (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<RecyclerView>(R.id.rc_column_content) }
                .first { it.adapter is HomeStudyColumnsAdapter }
        }
        cards.getChildAt(0).performClick()
        var opened = emptyList<Intent>()
        // The started intents are captured inside the predicate and reused below, instead of
        // calling started() a second time.
        waitUntil("the column page") { opened = started(); opened.isNotEmpty() }
        val page = opened.single()
        assertEquals(FuluContentWebActivity::class.java.name, page.component?.className)
        assertEquals("104", page.getStringExtra("extra_page_dtype"))
        val words = page.getStringArrayListExtra("extra_list_data")!!
        assertEquals(1, words.size)
        // Any one of the four listed ids is accepted, since the word depends on the day, but
        // exactly one id must be passed.
        assertTrue(words.single() in listOf("100002", "100003", "100004", "100005"))
    }

    // Columns are moved, removed and added in the column editor; home follows, and keeps the order after a restart
    @Test
    fun columnsAreAddedMovedAndRemoved() {
        val home = start<MainActivity>(homeIntent())
        waitUntil("a new install's shipped columns") { home.get().titles() == listOf(special, daily) }
        home.get().findViewById<View>(R.id.rl_add_more_column).performClick()
        // The add button's intent is built into a real activity with setup(), so the editor runs
        // while the first home instance stays open.
        val editor = Robolectric.buildActivity(StudyColumnActivity::class.java, started().single()).setup().get()
        val all = editor.allFragment!!
        waitUntil("the column list") { !all.adapter?.data.isNullOrEmpty() }

        val mine = editor.editFragment!!
        // Four rows are awaited in the editor's list, although home shows only two column titles.
        waitUntil("my columns") { mine.adapter?.data?.size == 4 }
        val firstTitle = mine.requireView().findViewById<RecyclerView>(R.id.rv_study_column_content).findViewHolderForAdapterPosition(0)!!.itemView
        // Moving the first column to the bottom swaps the two, and the still-open home has to pick
        // that up.
        firstTitle.findViewById<View>(R.id.iv_move_bottom).performClick()
        waitUntil("the new order on home") { home.get().titles() == listOf(daily, special) }

        // Home is destroyed and a new instance started, so the new order must have been stored,
        // not just held by the old instance.
        home.pause().stop().destroy()
        val again = start<MainActivity>(homeIntent()).get()
        waitUntil("the order after a restart") { again.titles() == listOf(daily, special) }

        all.tap("103")
        // Tapping a column the user already has brings up a dialog; confirming it removes the
        // column both from home and from getUserProductDtypes.
        AppDriver.shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the removed column gone from home") { again.titles() == listOf(daily) }
        assertEquals(listOf("104"), DBStudyBookApi.getUserProductDtypes())
        all.tap("103")
        // Compared as a set because the position of the re-added column is not asserted.
        waitUntil("the column added again") { again.titles().toSet() == setOf(daily, special) }
    }
}
