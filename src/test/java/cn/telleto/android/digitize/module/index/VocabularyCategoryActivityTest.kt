/*
 * Starts the vocabulary category screen by its class name on freshly unpacked lexicons, taps the
 * 教育 category, and starts the intent it recorded as the list screen. The list's adapters fill in
 * the background, so the test waits on the right adapter before it reads the title, the left
 * headers and the uwids under the single right header.
 */
package cn.telleto.android.digitize.module.index

import android.content.Intent
import android.widget.TextView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.index.ui.VocabularyCategoryActivity
import cn.telleto.android.digitize.module.index.ui.VocabularyListActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppLexiconApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welderex.app.ShufaHeaderItem
import welderex.app.WordExpandableItem

/** Vocabulary categories (nothing in the tree starts the screen; opened by its intent) and a category's list. */
@RunWith(RobolectricTestRunner::class)
class VocabularyCategoryActivityTest {
    // A category opens its list: headers on the left, its words on the right
    @Test
    fun categoryOpensItsVocabularyList() {
        AppDriver.freshInstall()
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/")
        val categories = start<VocabularyCategoryActivity>(Intent().setClassName(context, VocabularyCategoryActivity::class.java.name)).get()
        assertEquals(context.getString(R.string.title_vocabulary_category), categories.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        // The tap only records an intent; started().single() takes it and the list is started by
        // hand.
        categories.findViewById<TextView>(R.id.tv_category_jy).performClick()
        val list = start<VocabularyListActivity>(started().single()).get()
        // rightAdapter may still be null; "== true" turns null into false so the wait keeps
        // polling.
        waitUntil("the vocabulary lists") { list.rightAdapter?.data?.isNotEmpty() == true }
        assertEquals("教育", list.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        assertEquals(listOf("学习"), list.leftAdapter!!.data.filterIsInstance<ShufaHeaderItem>().map { it.title.toString() })
        val header = list.rightAdapter!!.data.filterIsInstance<ShufaHeaderItem>().single()
        assertEquals("学习用语", header.title.toString())
        // The words are the category's uwids in header order, 100003 to 100005.
        assertEquals(listOf("100003", "100004", "100005"), header.subItems.map { (it as WordExpandableItem).word })
    }
}
