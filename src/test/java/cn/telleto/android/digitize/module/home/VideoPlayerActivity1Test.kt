package cn.telleto.android.digitize.module.home

import android.content.Intent
import android.net.Uri
import android.view.View
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.VideoPlayerActivity1
import cn.telleto.android.digitize.pojo.VideoPlayExtraData
import com.welderex.media.components.BottomMenuDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** MD1: a micro-lesson's video opens in the player page and plays what the video service gives for its id. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivity1Test {
    private val server = AppDriver.backend()

    @After
    fun stop() = server.stop()

    /** The player page as the micro-lesson list opens it for the video [vid]. */
    private fun open(vid: String): ActivityController<VideoPlayerActivity1> {
        val extra = VideoPlayExtraData(vid).apply { dtype = "5201"; lessonId = "1" }
        val intent = Intent(context, VideoPlayerActivity1::class.java)
            .putExtra("extra_data", extra).putExtra("EXTRA_PAGE", "extra_page_info")
        return AppDriver.start(intent)
    }

    @Test
    fun lessonVideoPlaysAndPauses() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // The platform's player decodes nothing here: it is told the served file lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val page = open("v1001").get()
        waitUntil("the video playing") { players.any { it.state == ShadowMediaPlayer.State.STARTED } }
        assertTrue("vod/playinfo" in server.calls)
        val served = Uri.parse(server.baseUrl + "video/v1001.wav")
        assertEquals(DataSource.toDataSource(context, served), players.single().dataSource)
        val binding = page.videoPlayerFragment!!.binding
        assertEquals(3, binding.seekBar.max)
        binding.ivPlayPause.performClick()
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.single().state)
        binding.tvVideoSpeed.performClick()
        AppDriver.idle()
        val menu = page.videoPlayerFragment!!.childFragmentManager.findFragmentByTag("BottomMenuDialog") as BottomMenuDialog
        menu.menuClickListener!!(2)
        assertEquals("1.5x", binding.tvVideoSpeed.text.toString())
        assertEquals(1.5f, page.videoPlayerFragment!!.currentSpeed)
    }

    // The speed menu open while the page is made again (the process restored): the page comes back
    @Test
    fun speedMenuSurvivesRecreation() {
        val page = open("v1001")
        page.get().videoPlayerFragment!!.binding.tvVideoSpeed.performClick()
        AppDriver.idle()
        page.recreate()
        AppDriver.idle()
        assertTrue(page.get().videoPlayerFragment!!.isAdded)
    }

    @Test
    fun unknownVideoOffersRetry() {
        val page = open("v404").get()
        val binding = page.videoPlayerFragment!!.binding
        waitUntil("the retry button") { binding.rlRetry.visibility == View.VISIBLE }
    }
}
