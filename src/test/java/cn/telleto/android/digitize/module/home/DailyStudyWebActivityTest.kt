package cn.telleto.android.digitize.module.home

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.home.column.DailyStudyWebActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.web.view.WelderexWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welderex.app.PreferenceDelegate
import welderex.app.WordSearchViewModel

/** The daily-study web page of a daily column. */
@RunWith(RobolectricTestRunner::class)
class DailyStudyWebActivityTest {
    // Over home, the page of the daily word column (no screen in the tree starts it) picks today's word, marks the column visited and loads the column's page
    @Test
    fun dailyWordPageLoadsTodaysWord() {
        AppDriver.freshInstall()
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/") // as the launcher does on a first start
        start<MainActivity>(homeIntent())
        val columns: String by PreferenceDelegate("data_home_struct_id", "")
        waitUntil("home's columns") { columns.isNotEmpty() }
        val page = Robolectric.buildActivity(DailyStudyWebActivity::class.java,
            Intent(context, DailyStudyWebActivity::class.java).putExtra("extra_dtype", "104").putExtra("extra_key", "mryc")).setup().get()
        val web = page.findViewById<FrameLayout>(R.id.webview_content).getChildAt(0) as WelderexWebView
        waitUntil("the page") { shadowOf(web).lastLoadedUrl != null }
        assertEquals("每日一词", page.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        assertTrue(shadowOf(web).lastLoadedUrl!!.startsWith("https://localhost/"))
        val visited: Boolean by PreferenceDelegate("home_daily_study_item_104", false)
        assertTrue(visited)
        // the page loaded, it is handed today's word
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        val word = ViewModelProvider(page).get(WordSearchViewModel::class.java).searchWord
        waitUntil("the word handed to the page") {
            shadowOf(web).lastEvaluatedJavascript.orEmpty().let { it.startsWith("javascript:onGetPageDataSuccess(") && "\"uwid\":\"$word\"" in it }
        }
    }
}
