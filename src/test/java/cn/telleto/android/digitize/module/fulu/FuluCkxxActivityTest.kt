/*
 * Drives the reference-information screen under Robolectric. It starts the activity, finds its
 * list fragment among the activity's fragments, and waits for five entries before searching. The
 * search row is opened by firing the toolbar's first drawable button through the view-model's
 * click listener, not through a view click. Typing into the search field then filters the same
 * adapter the test already holds.
 */
package cn.telleto.android.digitize.module.fulu

import android.content.Intent
import android.view.View
import android.widget.EditText
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.dict.ui.FuluCkxxListFragment
import cn.telleto.android.digitize.module.fulu.ui.FuluCkxxActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reference information: entries by category, searched by word, Chinese or definition. */
@RunWith(RobolectricTestRunner::class)
class FuluCkxxActivityTest {

    // The toolbar's search opens the search row; a word is found, a miss says so, cancel closes the row
    @Test
    fun searchFindsAnEntryOrSaysNothingFound() {
        val screen = AppDriver.start<FuluCkxxActivity>(Intent(context, FuluCkxxActivity::class.java)).get()
        AppDriver.idle()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<FuluCkxxListFragment>().first()
        // The later size checks start from this baseline of five rows; if the bundled data
        // changes, the expected counts change with it.
        waitUntil("the entries") { page.adapter.data.size == 5 }

        screen.searchViewModel.toolbarLiveData.value!!.drawableBtnOneClick.value!!.onClick(null)
        AppDriver.idle()
        assertTrue(screen.findViewById<View>(R.id.search_input_layout).isShown)
        val search = screen.findViewById<EditText>(R.id.tv_search_content)
        search.setText("例如")
        // The hit is expected at index 1 of a two-row list, not at index 0.
        waitUntil("the hit") { page.adapter.data.size == 2 }
        assertEquals("e.g.", page.adapter.data[1].word)

        search.setText("没有")
        waitUntil("the miss") { screen.findViewById<View>(R.id.tv_empty).isShown }

        screen.findViewById<View>(R.id.input_cancel_btn).performClick()
        AppDriver.idle()
        // Cancel has to clear the typed text and also hide the row, so a cancel that only hides
        // the row still fails.
        assertEquals("", search.text.toString())
        assertTrue(!screen.findViewById<View>(R.id.search_input_layout).isShown)
    }
}
