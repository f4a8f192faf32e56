package cn.telleto.android.digitize.module.home

import android.content.Intent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.HomeModuleIdiomStoryWebActivity
import cn.telleto.android.digitize.repo.web.js.LessonIntroductionJsInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A lecture series page: its page from the course resources, and the lesson bridge the page calls. */
@RunWith(RobolectricTestRunner::class)
class HomeModuleIdiomStoryWebActivityTest {

    @Test
    fun seriesPageLoadsAndItsBridgeAnswers() {
        // the extras BaseActivity.openHomeModule2 gives a course's list page
        val intent = Intent(context, HomeModuleIdiomStoryWebActivity::class.java)
            .putExtra("extra_data", "5101").putExtra("extra_id", "5101")
            .putExtra("extra_page", "go_to_list_page").putExtra("extra_html", "list.html")
        val page = Robolectric.buildActivity(HomeModuleIdiomStoryWebActivity::class.java, intent).setup().get()
        val web = shadowOf(page.webView)
        waitUntil("the page") { web.lastLoadedUrl != null }
        assertEquals("https://localhost/list.html", web.lastLoadedUrl)

        val bridge = web.getJavascriptInterface("android") as LessonIntroductionJsInterface
        // The answer is read from the web view's last evaluated script, not from a return value.
        bridge.requestActivateInfo("""{"grantList":["2568192"]}""")
        assertTrue(web.lastEvaluatedJavascript.startsWith("javascript:onRequestActivateInfo("))
    }
}
