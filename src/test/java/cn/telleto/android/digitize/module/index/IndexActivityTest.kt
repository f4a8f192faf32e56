/*
 * Drives the index browse path for a user prepared by NewUserOnBackend. Home is started, its
 * shortcut tap records an intent that is started as IndexActivity, a first-level tap fills the
 * second level, and a second-level tap records the intent for WordPagesActivity. Each hop starts
 * the intent the previous screen recorded through started(), so those intents must be taken in
 * step. The word queue and the extra's index are checked before the entry page opens and steps to
 * the next word.
 */
package cn.telleto.android.digitize.module.index

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.AppDriver.entryOffer
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.dict.NewUserOnBackend
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.pojo.WordExtraInfo
import cn.telleto.android.digitize.module.index.ui.IndexActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppResApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welderex.app.BookIndexInfo
import welderex.app.WordPagerAdapter

/** Browsing by index, reached from home's 检索 shortcut. */
@RunWith(RobolectricTestRunner::class)
class IndexActivityTest : NewUserOnBackend() {
    /**
     * Reads the rows behind a list as BookIndexInfo; any other item type in the adapter's data
     * would fail the cast here.
     */
    private fun RecyclerView.rows() = (adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.map { it as BookIndexInfo }

    // The pinyin index, down to 好 under h / hao, opens its entry; next goes to the list's next entry
    @Test
    fun pinyinIndexLeadsToTheCharacterEntry() {
        val home = start<MainActivity>(homeIntent()).get()
        // Takes the intents home recorded on its own, so the later single() sees only the
        // shortcut's intent.
        started()
        home.findViewById<View>(R.id.ll_home_history).performClick()
        val index = start<IndexActivity>(started().single()).get()
        assertEquals("拼音", index.findViewById<ViewPager>(R.id.view_pager).adapter!!.getPageTitle(0).toString())

        val first = index.firstLevelFragment!!.requireView().findViewById<RecyclerView>(R.id.recycle_view)
        waitUntil("the first level") { first.rows().isNotEmpty() && first.childCount > 0 }
        // Headers give their letter and entries their title, so the rows read header H, entry hao,
        // header X, entry xue; position 1, tapped below, is the hao entry.
        assertEquals(listOf("H", "hao", "X", "xue"), first.rows().map { if (it.isHeader) it.header else it.t!!.title })
        first.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val second = index.secondLevelFragment!!.requireView().findViewById<RecyclerView>(R.id.recycle_view)
        waitUntil("the second level") { second.rows().any { it.t?.uwid == "100001" } }
        // Tapping a first-level entry moves the pager to its second page, index 1.
        assertEquals(1, index.findViewById<ViewPager>(R.id.view_pager).currentItem)
        // Measured and laid out by hand at 480 by 800 so that view holders exist for the rows;
        // without this the lookup below can return null.
        second.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        second.layout(0, 0, 480, 800)
        val row = second.rows().indexOfFirst { it.t?.uwid == "100001" }
        second.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val entry = started().single()
        assertEquals(WordPagesActivity::class.java.name, entry.component!!.className)
        // The queue holds the second-level uwids in list order, and uwidIndex 0 points at 100001,
        // the tapped row, so next-word moves to 100002.
        assertEquals(listOf("100001", "100002"), WelderexAppResApi.uwidQueue)
        assertEquals(0, (entry.getSerializableExtra("extra_data") as WordExtraInfo).uwidIndex)
        val pages = start<WordPagesActivity>(entry).get()
        val shown = { (pages.findViewById<ViewPager2>(R.id.view_pager).adapter as WordPagerAdapter).currentUwid }
        // a non-member's offer follows each entry once shown
        entryOffer(pages).rootView.findViewById<View>(R.id.iv_close).performClick()
        assertEquals("100001", shown())
        pages.findViewById<View>(R.id.iv_next_word).performClick()
        // Moving to 100002 brings the offer again, so it is taken before the shown word is
        // checked.
        entryOffer(pages)
        assertEquals("100002", shown())
    }
}
