/*
 * Checks which local page the discrimination, statistics and appendix activities load and what
 * each serves for it. page reads the last URL loaded by the WebView placed first in the activity's
 * web container; served reads the stream that the activity's onRequest returns for that URL as
 * UTF-8 text, so a test sees the content the WebView would be given. The lexicons are unpacked
 * before each test. The reload test checks that a new intent replaces the word the view model
 * searches.
 */
package cn.telleto.android.digitize.module.sceneimage

import android.content.Intent
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.module.sceneimage.ui.AppendixWebActivity
import cn.telleto.android.digitize.module.sceneimage.ui.DiscriminationWebActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppLexiconApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welderex.app.WordSearchViewModel
import welderex.hub.CollectionRepository

/** The discrimination and statistics pages and the appendix pages: the local page each one loads and is served. */
@RunWith(RobolectricTestRunner::class)
class SceneWebPagesTest {

    @Before
    fun installed() = WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/")

    private fun page(activity: android.app.Activity): String? =
        shadowOf(activity.findViewById<FrameLayout>(R.id.webview_content).getChildAt(0) as WebView).lastLoadedUrl

    /**
     * The !! fails the test at once when onRequest returns nothing for the URL.
     */
    private fun served(page: java.io.InputStream?) = page!!.readBytes().toString(Charsets.UTF_8)

    private fun title(activity: android.app.Activity) = activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString()

    // A word's discrimination page loads the local discrimination page; the statistics type is titled
    @Test
    fun discriminationAndStatisticsPages() {
        val intent = Intent(context, DiscriminationWebActivity::class.java).putExtra("extra_word_uwid", "100003")
        val discrimination = AppDriver.start<DiscriminationWebActivity>(intent).get()
        assertEquals("https://localhost/bianxi/bianxi.html", page(discrimination))
        assertTrue(served(discrimination.onRequest(page(discrimination))).contains("function setBianxiData"))

        // A copy of the first intent with extra_page_type 814 opens the statistics type, and only
        // its title is checked.
        val statistics = AppDriver.start<DiscriminationWebActivity>(Intent(intent).putExtra("extra_page_type", 814)).get()
        assertEquals(context.getString(R.string.title_tongji), title(statistics))
    }

    // Reused for another word, then a sentence favourite changes while it is in the background: it reloads that word
    @Test
    fun reloadAfterNewIntentKeepsTheNewWord() {
        val intent = Intent(context, DiscriminationWebActivity::class.java).putExtra("extra_word_uwid", "100003")
        val page = AppDriver.start<DiscriminationWebActivity>(intent)
        // newIntent hands the running activity a second word, and pause puts it in the background
        // before the favourite change is broadcast.
        page.newIntent(Intent(intent).putExtra("extra_word_uwid", "100001")).pause()
        CollectionRepository.broadcastFavoriteChange(5, 1)
        // Idling the main looper delivers the broadcast and runs what it posts before the view
        // model is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("100001", ViewModelProvider(page.get())[WordSearchViewModel::class.java].searchWord)
    }

    // The appendix index, and one appendix page by its path
    @Test
    fun appendixIndexAndPage() {
        val intent = Intent(context, AppendixWebActivity::class.java)
        val index = AppDriver.start<AppendixWebActivity>(intent).get()
        assertEquals("https://localhost/fulu/html/index.html", page(index))
        assertEquals(context.getString(R.string.title_fulu), title(index))
        assertTrue(served(index.onRequest(page(index))).contains("page1.html"))

        val one = AppDriver.start<AppendixWebActivity>(Intent(intent).putExtra("extra_page_type", 816).putExtra("extra_fulu_suffix", "fulu/html/page1.html")).get()
        assertEquals("https://localhost/fulu/html/page1.html", page(one))
        assertTrue(served(one.onRequest(page(one))).contains("声母"))
    }
}
