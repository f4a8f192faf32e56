package cn.telleto.android.digitize.module.dict

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.searchFromHome
import cn.telleto.android.digitize.AppDriver.shownDialog
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.dict.adapter.LookupEnglishHistoryAdapter
import cn.telleto.android.digitize.module.dict.ui.LookupHistoryActivity
import cn.telleto.android.digitize.module.dict.ui.SearchSuggestionFragment
import cn.telleto.android.digitize.module.dict.ui.WelderexInputFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The search page that home's search bar opens: suggestions of what is typed, history, hot words. */
@RunWith(RobolectricTestRunner::class)
class WordSearchActivityTest : NewUserOnBackend() {
    /** What [page]'s web view is given for [url]. */
    private fun served(page: SearchSuggestionFragment, url: String) =
        page.onRequest(url)!!.readBytes().toString(Charsets.UTF_8)

    /** The words [uwids] looked up before, in that order (the last the latest). */
    private fun lookedUp(vararg uwids: String) = uwids.forEachIndexed { i, uwid ->
        BaseApplication.getDatabase(true)!!.execSQL(
            "REPLACE INTO table_history(uid,uwid,dtype,gtype,state,modify_time) VALUES('0',?,'10032','10032',1,?)", arrayOf(uwid, i + 1L))
    }

    private fun RecyclerView.words() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.content_word).text.toString() }

    // Each key typed reaches the suggestions page, which is served the entries that start with it, or none
    @Test
    fun typedKeysGetTheirSuggestions() {
        val search = searchFromHome("学")
        waitUntil("the suggestions page") { search.suggestionFragment?.jsInterface?.webView != null }
        val page = search.suggestionFragment!!
        val web = shadowOf(page.jsInterface!!.webView)
        assertEquals("https://localhost/index.html", web.lastLoadedUrl)
        assertTrue(served(page, "https://localhost/index.html").contains("function requestSugg("))
        web.webViewClient.onPageFinished(page.jsInterface!!.webView, web.lastLoadedUrl)
        assertEquals("javascript:requestSugg({\"input\":\"学\",\"lang\":\"cn\"})", web.lastEvaluatedJavascript)

        search.findViewById<EditText>(R.id.search_view).append("习")
        idle(600)
        assertEquals("javascript:requestSugg({\"input\":\"学习\",\"lang\":\"cn\"})", web.lastEvaluatedJavascript)
        val found = JSONObject(served(page, "https://localhost/paywebsugg.php?q=学习&lang=cn")).getJSONArray("data")
        assertEquals(listOf("100003" to "学习"), (0 until found.length()).map { found.getJSONObject(it).let { e -> e.getString("uwid") to e.getString("word") } })
        assertEquals(0, JSONObject(served(page, "https://localhost/paywebsugg.php?q=猫&lang=cn")).getJSONArray("data").length())

        // the input field taking the focus brings the keyboard up; its search key works only while the field holds text
        val input = search.supportFragmentManager.fragments.filterIsInstance<WelderexInputFragment>().single()
        val key = input.requireView().findViewById<View>(R.id.tv_search_first)
        search.findViewById<View>(R.id.iv_input_del).performClick()
        assertFalse(key.isEnabled)
        search.findViewById<EditText>(R.id.search_view).append("学")
        assertTrue(key.isEnabled)
        input.releaseKeyboard()
        search.findViewById<EditText>(R.id.search_view).run { clearFocus(); requestFocus() }
        assertTrue(input.isKeyboardShowing())
    }

    // The words looked up before are listed on the search page, each row its own height
    @Test
    fun lookedUpWordsAreListed() {
        lookedUp("100001", "100003")
        val search = searchFromHome("")
        val history = search.findViewById<RecyclerView>(R.id.history_recycle_view)
        waitUntil("the two rows laid out") { history.childCount >= 2 }
        val rows = (0 until 2).map { history.getChildAt(it) }
        assertEquals(listOf("学习", "好"), rows.map { it.findViewById<TextView>(R.id.tv_word_key).text.toString() })
        assertTrue(rows.all { it.height < search.window.decorView.height / 4 })
    }

    // "view all" opens the lookup history: the words are listed; delete needs a selection; select-all ticks every row; the selected one is deleted, the other kept
    @Test
    fun selectedLookupIsDeleted() {
        lookedUp("100001", "100003")
        searchFromHome("").findViewById<View>(R.id.look_all_search_history).performClick()
        val history = start<LookupHistoryActivity>(started().single()).get()
        val list = history.findViewById<RecyclerView>(R.id.content_rv)
        waitUntil("the two lookups") { list.childCount == 2 }
        assertEquals(listOf("学习", "好"), list.words())

        history.findViewById<View>(R.id.tv_toolbar_right2).performClick()
        assertEquals(history.getString(R.string.delete_history_hint), ShadowToast.getTextOfLatestToast())

        list.getChildAt(1).findViewById<View>(R.id.history_item_ll).performClick()
        // one of two ticked: select-all is still offered, and ticks both
        val selectAll = history.findViewById<TextView>(R.id.tv_toolbar_right1)
        assertEquals(history.getString(R.string.select_all), selectAll.text.toString())
        selectAll.performClick()
        idle()
        assertEquals(history.getString(R.string.cancel_select_all), selectAll.text.toString())
        assertEquals(mapOf("100001" to true, "100003" to true), (list.adapter as LookupEnglishHistoryAdapter).selectionMap)
        list.getChildAt(0).findViewById<View>(R.id.history_item_ll).performClick()
        history.findViewById<View>(R.id.tv_toolbar_right2).performClick()
        shownDialog()!!.getButton(BUTTON_POSITIVE).performClick()
        waitUntil("the deleted row gone") { list.childCount == 1 }
        assertEquals(listOf("学习"), list.words())
    }
}
