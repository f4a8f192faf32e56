/*
 * Covers the scene-picture screens on a fresh install whose lexicons are unpacked from assets
 * before each test. The first test loads the list fragment, filters it through the toolbar's
 * search field, taps the hit, then starts the activity it asked for and checks the image fetched
 * and the definition shown. The second waits for home's scene-picture card, taps it and reads the
 * word id and file name from the intent it produced. Started intents are not followed on their
 * own: started() returns what the app asked to start, and the test starts it itself.
 */
package cn.telleto.android.digitize.module.sceneimage

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageActivity
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageListFragment
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity
import cn.telleto.android.digitize.pojo.WordDiscriminationInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppLexiconApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The scene pictures: the A-Z list with its search, and a picture shown with its words. */
@RunWith(RobolectricTestRunner::class)
class SceneImageActivityTest {
    private val server = AppDriver.backend()

    @Before
    fun installed() {
        AppDriver.freshInstall()
        consent()
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/")
    }

    @After
    fun stop() = server.stop()

    // The list (as home's "add" opens it) finds a picture by its word, and a tap shows it with its words
    @Test
    fun listSearchesPicturesAndOpensOneWithItsWords() {
        val list = start<SceneImageActivity>(Intent(context, SceneImageActivity::class.java)).get()
        val fragment = list.supportFragmentManager.fragments.filterIsInstance<SceneImageListFragment>().single()
        // Only WordDiscriminationInfo entries count as pictures; two of them must be present
        // before searching.
        waitUntil("the pictures") { fragment.adapter.data.count { it is WordDiscriminationInfo } == 2 }

        list.findViewById<android.view.View>(R.id.iv_toolbar_right1).performClick()
        val search = list.findViewById<EditText>(R.id.tv_search_content)
        // A query with no match must empty the list and show the no-result text; the query 厨 then
        // leaves just the picture for 厨房.
        search.setText("没有")
        AppDriver.idle()
        assertEquals(0, fragment.adapter.data.size)
        assertEquals(context.getString(R.string.no_search_result), fragment.emptyText?.text)
        search.setText("厨")
        AppDriver.idle()
        val hit = fragment.adapter.data.single() as WordDiscriminationInfo
        assertEquals("厨房", hit.word)

        AppDriver.idle()
        // The view holder at position 0 is read only after the idle above has let the list lay
        // out.
        fragment.requireView().findViewById<RecyclerView>(R.id.recycle_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val shown = started().single()
        assertEquals(SceneImageShowActivity::class.java.name, shown.component?.className)
        val show = start<SceneImageShowActivity>(shown).get()
        waitUntil("the picture and its words") { show.findViewById<TextView>(R.id.tv_scene_def).text.isNotEmpty() }
        // The picture is fetched from the back-end, and the last image/ call must be the kitchen
        // picture.
        assertEquals("image/scene_kitchen.png", server.calls.last { it.startsWith("image/") })
        assertEquals("做饭做菜的房间。", show.findViewById<TextView>(R.id.tv_scene_def).text.toString())
    }

    // A new install's home shows the shipped scene-picture column with the daily picture; a tap shows it
    @Test
    fun homeShowsTheDailyScenePicture() {
        val home = start<MainActivity>(AppDriver.homeIntent()).get()
        var card: android.view.View? = null
        waitUntil("the scene-picture card") {
            card = home.window.decorView.findViewsById(R.id.fl_column_item).firstOrNull { it.isShown }
            card != null
        }
        AppDriver.idle(1000)
        card!!.performClick()
        // Home may start other activities as well, so the last intent naming
        // SceneImageShowActivity is taken.
        val shown = started().last { it.component?.className == SceneImageShowActivity::class.java.name }
        assertEquals("673251329", shown.getStringExtra("extra_word_uwid"))
        assertEquals("scene_kitchen.png", shown.getStringExtra("extra_file_name"))
    }

    /**
     * Collects every view in this subtree, itself included, whose id matches; children come before
     * their parent, and the caller keeps the first one that is shown.
     */
    private fun android.view.View.findViewsById(id: Int): List<android.view.View> =
        if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).findViewsById(id) } + listOfNotNull(takeIf { it.id == id })
        else listOfNotNull(takeIf { it.id == id })
}
