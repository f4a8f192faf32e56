/*
 * Exercises a special column on a fresh install with consent given and lexicons unpacked: the
 * column activity keyed "137" with its two section tabs, the first section's word list, and the
 * content activity an entry opens. columnWords returns the loaded list fragment. open taps a row
 * and returns the one intent recorded by started(), which the tests then start themselves. The
 * content page is checked for its entry-id list, title, pager position and counter, and the
 * JavaScript handed to its web view.
 */
package cn.telleto.android.digitize.module.fulu

import android.content.Intent
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.dict.ui.FuluWordsListFragment
import cn.telleto.android.digitize.module.fulu.ui.FuluClasifyActivity
import cn.telleto.android.digitize.module.fulu.ui.FuluContentPageWebFragment
import cn.telleto.android.digitize.module.fulu.ui.FuluContentWebActivity
import cn.telleto.android.digitize.module.fulu.ui.FuluStudyActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.welderex.framework.api.WelderexAppLexiconApi
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A special column: its sections as tabs, each a word list whose entries open their pages. */
@RunWith(RobolectricTestRunner::class)
class FuluStudyActivityTest {

    /**
     * Every test begins from a fresh install with consent given and the bundled lexicons unpacked
     * from the lexicon/ assets folder.
     */
    @Before
    fun installed() {
        AppDriver.freshInstall()
        consent()
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/")
    }

    /** The column as home's special-column card opens it, showing its first section's words. */
    private fun columnWords(): FuluWordsListFragment {
        val column = start<FuluStudyActivity>(Intent(context, FuluStudyActivity::class.java).putExtra("extra_fulu_key", "137")).get()
        val tabs = column.findViewById<TabLayout>(R.id.tab_fulu)
        waitUntil("the sections") { tabs.tabCount == 2 }
        assertEquals(listOf("字", "词"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        val words = column.supportFragmentManager.fragments.filterIsInstance<FuluWordsListFragment>().first()
        // Only rows of viewType 1 count as entries, so the two entries may sit among other rows of
        // the adapter.
        waitUntil("the section's words") { words.adapter.data.count { it.viewType == 1 } == 2 }
        return words
    }

    /** The page [words]' entry [n] opens. */
    private fun open(words: FuluWordsListFragment, n: Int): Intent {
        // Entry n is found by its offset from the first entry row, which assumes the entry rows
        // are contiguous. For example, if the first entry is at position 1, then n = 1 taps
        // position 2.
        val row = words.adapter.data.indexOfFirst { it.viewType == 1 } + n
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !!
        // fails if the row is off screen.
        words.requireView().findViewById<RecyclerView>(R.id.recycle_view).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // single() fails unless the tap started exactly one intent.
        return started().single()
    }

    // The column shows its sections; an entry opens its page among the section's entries, showing the entry
    @Test
    fun columnShowsSectionsAndOpensAnEntry() {
        val words = columnWords()
        assertEquals(listOf("好", "学"), words.adapter.data.filter { it.viewType == 1 }.map { it.bianxiWord?.word })
        val page = open(words, 0)
        assertEquals(FuluContentWebActivity::class.java.name, page.component?.className)
        // The intent carries the ids of every entry in the section, in order, and the second test
        // pages through them.
        assertEquals(listOf("100001", "100006"), page.getStringArrayListExtra("extra_list_data"))
        assertEquals("好", page.getStringExtra("extra_page_title"))
        val content = start<FuluContentWebActivity>(page).get()
        AppDriver.idle()
        assertEquals("好", content.viewModel.toolbarLiveData.value!!.title.get())
        // the page loaded, it is handed its entry
        val web = (content.getCurrentFragment() as FuluContentPageWebFragment).webView!!
        // The page-finished callback is invoked by hand with the last loaded URL. The entry's data
        // is awaited in the evaluated JavaScript only after this call.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        waitUntil("the entry handed to the page") { shadowOf(web).lastEvaluatedJavascript.orEmpty().startsWith("javascript:onGetPageDataSuccess({\"word\":\"好\"") }
    }

    // An entry's page swipes to the section's next and previous entries, and stops at either end
    @Test
    fun entryPagesThroughTheSection() {
        // Opens entry 1, the second of two, so the page starts at the last position and the first
        // left swipe meets the end.
        val content = start<FuluContentWebActivity>(open(columnWords(), 1)).get()
        val pager = content.findViewById<ViewPager2>(R.id.vp_fulu_content_web)
        val counter = content.findViewById<ViewGroup>(R.id.fl_fulu_web_content).getChildAt(1) as TextView
        fun swipe(dx: Float) {
            pager.beginFakeDrag()
            // Drags 60% of the pager width, which is past the halfway point. A negative dx moves
            // toward the next page and a positive dx toward the previous one.
            pager.fakeDragBy(dx * pager.width * 0.6f)
            pager.endFakeDrag()
            AppDriver.idle(1000)
        }
        // Pairs the current fragment's entry id with the counter text, which is the second child
        // of the content frame, e.g. "100006" to "2/2".
        fun shown() = content.getCurrentFragment()?.arguments?.getString("extra_word_uwid") to counter.text.toString()
        waitUntil("the tapped entry") { shown() == ("100006" to "2/2") }
        swipe(-1f)
        // A swipe past either end leaves both the id and the counter unchanged, so this is a plain
        // assert, while real moves are awaited with waitUntil.
        assertEquals("100006" to "2/2", shown())
        swipe(1f)
        waitUntil("the previous entry") { shown() == ("100001" to "1/2") }
        swipe(1f)
        assertEquals("100001" to "1/2", shown())
        swipe(-1f)
        waitUntil("the next entry") { shown() == ("100006" to "2/2") }
    }

    // A column's categories; a tap opens that category's study page
    @Test
    fun categoriesOpenTheirStudyPage() {
        // Started with the same column key. Tapping a category is expected to pass that category's
        // own text, e.g. "词", as the study page's extra_fulu_key.
        val categories = start<FuluClasifyActivity>(Intent(context, FuluClasifyActivity::class.java).putExtra("extra_fulu_key", "137")).get()
        val list = categories.findViewById<RecyclerView>(R.id.recycle_view)
        waitUntil("the categories") { list.adapter?.itemCount == 2 }
        AppDriver.idle()
        assertEquals("词", (list.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text.toString())
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val study = started().single()
        assertEquals(FuluStudyActivity::class.java.name, study.component?.className)
        assertEquals("词", study.getStringExtra("extra_fulu_key"))
    }
}
