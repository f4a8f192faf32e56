package cn.telleto.android.digitize.module.dict

import cn.telleto.android.digitize.AppDriver.chooseSuggestion
import cn.telleto.android.digitize.AppDriver.searchFromHome
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogPurchase
import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.widgets.dialog.DialogShareContent
import welderex.app.PreferenceDelegate
import cn.telleto.android.digitize.AppDriver.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The entry pages, opened from a suggestion chosen on the search page that home's search bar opens. */
@RunWith(RobolectricTestRunner::class)
class WordPagesActivityTest : NewUserOnBackend() {
    private fun entryPage(pages: WordPagesActivity): WordPageFragment {
        var page: WordPageFragment? = null
        waitUntil("the entry shown") {
            page = pages.supportFragmentManager.fragments.filterIsInstance<WordPageFragment>()
                .firstOrNull { it.webView?.let { w -> shadowOf(w).lastLoadedUrl } == "https://localhost/index.html" }
            page != null
        }
        return page!!
    }

    // D5: the chosen entry's page is the lexicon's word page filled with the entry the back-end gave
    @Test
    fun chosenSuggestionShowsItsEntry() {
        val pages = start<WordPagesActivity>(chooseSuggestion(searchFromHome("好"), "100001")).get()
        val html = entryPage(pages).onRequest("https://localhost/index.html")!!.readBytes().toString(Charsets.UTF_8)
        assertTrue(html, html.contains("优点多的；使人满意的。") && html.contains("<div id=\"entry\">"))
        // a non-member's offer follows the entry: waited for, so that it is not left to the next test
        waitUntil("the offer") { pages.supportFragmentManager.findFragmentByTag("DialogPurchase") != null }
    }

    /** The offer a non-member gets after each entry, closed; the toolbar before and after. */
    private fun closeOffer(pages: WordPagesActivity): Pair<Boolean, Boolean> {
        var offer: DialogPurchase? = null
        waitUntil("the offer") {
            offer = pages.supportFragmentManager.findFragmentByTag("DialogPurchase") as? DialogPurchase
            offer?.dialog?.isShowing == true
        }
        val toolbar = listOf(R.id.iv_back, R.id.iv_collect, R.id.iv_word_share, R.id.iv_word_setting).map { pages.findViewById<View>(it) }
        val before = toolbar.any { it.isEnabled }
        offer!!.rootView.findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertFalse(offer!!.isAdded)
        return before to toolbar.all { it.isEnabled }
    }

    // V3 on D5: a non-member gets the offer after the entry; closing it gives back the toolbar and the word menu
    @Test
    fun closedOfferGivesBackTheToolbar() {
        val pages = start<WordPagesActivity>(chooseSuggestion(searchFromHome("好"), "100001")).get()
        entryPage(pages)
        assertEquals(false to true, closeOffer(pages))
    }

    // D7: share sends the entry's text through the share sheet and gives the page back; show/hide content flips the page setting
    @Test
    fun toolbarSharesTheEntryAndHidesContent() {
        val pages = start<WordPagesActivity>(chooseSuggestion(searchFromHome("好"), "100001")).get()
        val page = entryPage(pages)
        closeOffer(pages)
        pages.findViewById<View>(R.id.iv_word_share).performClick()
        idle()
        val share = pages.supportFragmentManager.findFragmentByTag("DialogShareContent") as DialogShareContent
        share.rootView.findViewById<View>(R.id.tv_share).performClick()
        idle()
        val chooser = started().single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("好\nhǎo\n优点多的；使人满意的。与“坏”相对。", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertSame(page.requireView().findViewById<View>(R.id.swipe_target), page.webView!!.parent)

        pages.findViewById<View>(R.id.iv_content_show).performClick()
        assertEquals(0, PreferenceDelegate.sharedPreference.getInt("053", 1))
    }
}
