/*
 * Starts the quick search popup on a fresh install and presses its three controls in turn. Both
 * intents collected by started() must name the search page, carrying search types 0 and 2 between
 * them; an intent without the extra also reads as 0 through the default. A tap on the blank area
 * must finish the activity.
 */
package cn.telleto.android.digitize.module.set

import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The quick search popup: its search field opens the search page, handwriting opens it in that mode, a tap outside closes it. */
@RunWith(RobolectricTestRunner::class)
class QuickSearchActivityTest {

    @Test
    fun quickSearchOpensTheSearchPage() {
        AppDriver.freshInstall()
        val quick = start<QuickSearchActivity>(Intent(context, QuickSearchActivity::class.java)).get()
        quick.findViewById<View>(R.id.tv_search_content).performClick()
        quick.findViewById<View>(R.id.iv_write).performClick()
        val opened = started()
        assertEquals(listOf(WordSearchActivity::class.java.name, WordSearchActivity::class.java.name), opened.map { it.component?.className })
        // The types are compared as a set, so the order of the two intents does not matter.
        assertEquals(setOf(0, 2), opened.map { it.getIntExtra("extra_search_type", 0) }.toSet())
        quick.findViewById<View>(R.id.view_blank).performClick()
        assertTrue(quick.isFinishing)
    }
}
