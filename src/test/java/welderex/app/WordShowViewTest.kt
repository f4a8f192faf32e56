/*
 * Checks the word panel end to end under Robolectric against the local back-end. After a fresh
 * install with the lexicons, the panel becomes the home activity's content and gets three texts
 * through showWords, each with the same BaseViewModel. The adapter fills later, so every check
 * first polls its data with waitUntil. Players are seen through ShadowMediaPlayer's create
 * listener, which catches only players made after it is set, so it is set before the sound button
 * is clicked.
 */
package welderex.app

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The recognised-text word panel (W3; no screen of the tree creates it, so it is put on the home page here). */
@RunWith(RobolectricTestRunner::class)
class WordShowViewTest {

    // The recognised text, digits dropped, is looked up; a row's sound button plays its pronunciation
    // from the back-end and lets the player go at its end; a sentence entry shows as its parent with the sentence's text
    @Test
    fun recognisedTextListsItsEntries() {
        val server = AppDriver.backend()
        AppDriver.freshInstall()
        AppDriver.installLexicons()
        val home = start<MainActivity>(homeIntent()).get()
        val panel = WordShowView(home).apply { coroutineScope = home.lifecycleScope }
        home.setContentView(panel)
        val vm = ViewModelProvider(home, ViewModelFactory()).get(BaseViewModel::class.java)

        panel.showWords("好1", false, vm)
        AppDriver.waitUntil("the entry of 好") { panel.wordAdapter.data.isNotEmpty() }
        // single() also fails unless exactly one entry came back.
        assertEquals("100001", panel.wordAdapter.data.single().uwid)
        assertEquals("女", panel.headerView!!.findViewById<TextView>(R.id.tv_bushou).text.toString())
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // ShadowMediaPlayer needs media info for a source before a player can use it; here the
        // sound lasts 300 ms and prepares with no delay.
        val sound = DataSource.toDataSource(AppUrls.buildAudioUrl(null, "hao3.wav"))
        ShadowMediaPlayer.addMediaInfo(sound, ShadowMediaPlayer.MediaInfo(300, 0))
        val rows = panel.findViewById<RecyclerView>(R.id.recycle_view)
        // RecyclerView makes no view holders until it is measured and laid out, so without this
        // the lookup by position gives null.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        // Position 1 is the entry's row; position 0 is taken by the header checked above.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.play_sound).performClick()
        AppDriver.waitUntil("the sound playing") { players.any { it.dataSource == sound && it.state == ShadowMediaPlayer.State.STARTED } }
        // The shadow reaches END only once the player is released, so this shows the panel let go
        // of it after the 300 ms sound.
        AppDriver.waitUntil("the sound's player let go at its end") { players.any { it.dataSource == sound && it.state == ShadowMediaPlayer.State.END } }

        panel.showWords("好好学习", false, vm)
        // The wait is on the parent's uwid, not on the list being non-empty, because the list
        // still holds the entry for 好 until the new lookup replaces it.
        AppDriver.waitUntil("the sentence's parent") { panel.wordAdapter.data.firstOrNull()?.uwid == "100003" }
        assertEquals("好好学习，天天向上。", panel.wordAdapter.data.single().word)

        panel.showWords("无此字", false, vm)
        // The panel goes from one entry to none, so this wait ends only once the new lookup has
        // emptied the list.
        AppDriver.waitUntil("no entries") { panel.wordAdapter.data.isEmpty() }
        // The message is the ocr_no_result string filled in with the text that was looked up.
        assertEquals(home.getString(R.string.ocr_no_result, "无此字"), panel.emptyView!!.findViewById<TextView>(R.id.tv_empty).text.toString())
        server.stop()
    }
}
