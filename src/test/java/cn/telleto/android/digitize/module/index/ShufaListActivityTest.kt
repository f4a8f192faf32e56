package cn.telleto.android.digitize.module.index

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.index.ui.ShufaListActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welderex.framework.api.WelderexAppLexiconApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welderex.app.ShufaHeaderItem
import welderex.app.WordExpandableItem

/** The calligraphy list (nothing in the tree starts it; opened by its intent). */
@RunWith(RobolectricTestRunner::class)
class ShufaListActivityTest {
    // X2: the yt index's letters on the left, its characters under their headers on the right
    @Test
    fun calligraphyListShowsTheYtIndex() {
        AppDriver.freshInstall()
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/")
        val page = start<ShufaListActivity>(Intent().setClassName(context, ShufaListActivity::class.java.name)).get()
        val right = page.findViewById<RecyclerView>(R.id.word_intro_list).adapter as BaseQuickAdapter<*, *>
        waitUntil("the calligraphy lists") { right.data.isNotEmpty() }
        assertEquals(listOf("H", "X"), page.leftAdapter!!.data.filterIsInstance<ShufaHeaderItem>().map { it.title.toString() })
        assertEquals(listOf("好" to "100001", "学" to "100006"), right.data.filterIsInstance<ShufaHeaderItem>()
            .map { it.title.toString() to (it.subItems.single() as WordExpandableItem).word })
        assertEquals(listOf("100001", "100006"), page.wordQueue)
    }
}
