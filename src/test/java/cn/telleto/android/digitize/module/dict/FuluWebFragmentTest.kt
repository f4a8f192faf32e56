package cn.telleto.android.digitize.module.dict

import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.module.dict.ui.FuluWebFragment
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppLexiconApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The appendix web page (no screen of the tree hosts it; here in the search page, whose input it hides on scroll). */
@RunWith(RobolectricTestRunner::class)
class FuluWebFragmentTest {

    // It loads its page; on the upgrade tips page the page's files come from the app's page lexicon
    @Test
    fun tipsPageReadsItsFilesFromThePageLexicon() {
        AppDriver.freshInstall()
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/")
        val home = start<MainActivity>(homeIntent()).get()
        home.findViewById<android.view.View>(R.id.ll_search).performClick()
        val search = start<WordSearchActivity>(started().single()).get()
        val fragment = FuluWebFragment().apply { arguments = bundleOf("extra_bundle_key" to "upgrade/tips.html") }
        search.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()

        val web = fragment.requireView().findViewById<FrameLayout>(R.id.webview_content).getChildAt(0) as WebView
        assertEquals("https://localhost/upgrade/tips.html", shadowOf(web).lastLoadedUrl)
        val page = WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.ui_resources")!!.readText("dictpage/index.html")
        assertEquals(page, fragment.onRequest("https://localhost/dictpage/index.html")!!.readBytes().toString(Charsets.UTF_8))
    }
}
