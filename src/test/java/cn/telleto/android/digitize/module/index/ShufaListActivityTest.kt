/*
 * Opens the calligraphy list on freshly unpacked lexicons with a local back-end, then checks the
 * left index, the right grouped list, the word queue and the picture requested for each character.
 * A new server is made for each test instance and stopped after each test. Its recorded calls show
 * which image paths were asked for.
 */
package cn.telleto.android.digitize.module.index

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.index.ui.ShufaListActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welderex.framework.api.WelderexAppLexiconApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welderex.app.ShufaHeaderItem
import welderex.app.WordExpandableItem

/** The calligraphy list (nothing in the tree starts it; opened by its intent). */
@RunWith(RobolectricTestRunner::class)
class ShufaListActivityTest {
    private val server = AppDriver.backend()

    @After
    fun stop() = server.stop()

    // The yt index's letters on the left, its characters under their headers on the right, each with its own
    // calligraphy picture from the back-end
    @Test
    fun calligraphyListShowsTheYtIndex() {
        AppDriver.freshInstall()
        // The lexicons are unpacked before the activity starts, so its lists have data to load.
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/")
        val page = start<ShufaListActivity>(Intent().setClassName(context, ShufaListActivity::class.java.name)).get()
        val right = page.findViewById<RecyclerView>(R.id.word_intro_list).adapter as BaseQuickAdapter<*, *>
        waitUntil("the calligraphy lists") { right.data.isNotEmpty() }
        // Only header items are compared; filterIsInstance drops the left list's other item kinds.
        assertEquals(listOf("H", "X"), page.leftAdapter!!.data.filterIsInstance<ShufaHeaderItem>().map { it.title.toString() })
        // Each right header carries exactly one sub-item, whose word is a uwid; single() fails if
        // a header groups more than one.
        assertEquals(listOf("好" to "100001", "学" to "100006"), right.data.filterIsInstance<ShufaHeaderItem>()
            .map { it.title.toString() to (it.subItems.single() as WordExpandableItem).word })
        assertEquals(listOf("100001", "100006"), page.wordQueue)
        val list = page.findViewById<RecyclerView>(R.id.word_intro_list)
        // Cells are taken from the laid-out children. mapNotNull skips rows with no iv_shufa_img,
        // such as headers, which leaves 2 cells for 好 and 学.
        val cells = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ImageView>(R.id.iv_shufa_img) }
        assertEquals(2, cells.size)
        // each cell's picture is set once the back-end's answer is decoded
        waitUntil("both pictures") { cells.all { it.drawable != null && shadowOf(it.drawable).createdFromResId != R.drawable.cover_module_default } }
        // Each character's picture comes from its own request; comparing as a set ignores order
        // and repeated calls.
        assertEquals(setOf("image/yanti_hao.png", "image/yanti_xue.png"), server.calls.filter { it.startsWith("image/") }.toSet())
    }
}
