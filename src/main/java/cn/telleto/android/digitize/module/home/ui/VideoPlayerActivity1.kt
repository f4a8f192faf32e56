package cn.telleto.android.digitize.module.home.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.pojo.VideoPlayExtraData
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.media.components.WelderexVideoPlayerFragment
import welderex.app.FullscreenToggle

/**
 * Plays a video lesson of a micro-lesson series (extra "extra_data": [VideoPlayExtraData], its video id
 * of the video-on-demand service) in a [WelderexVideoPlayerFragment]; the player's fullscreen button turns
 * the page to landscape fullscreen, and back leaves fullscreen before the page.
 */
class VideoPlayerActivity1 : BaseActivity() {

    var videoPlayerFragment: WelderexVideoPlayerFragment? = null

    var extraData: VideoPlayExtraData? = null

    private var fullscreen = false

    override fun getLayoutId(): Int = R.layout.activity_video_player1

    override fun initView() {
        @Suppress("DEPRECATION")
        extraData = intent.getSerializableExtra("extra_data") as? VideoPlayExtraData
        val fragment = WelderexVideoPlayerFragment().apply {
            arguments = Bundle().apply {
                putString(WelderexVideoPlayerFragment.EXTRA_SOURCE, extraData?.videoid)
                putBoolean(WelderexVideoPlayerFragment.EXTRA_AUTO_PLAY, true)
            }
            fullscreenAction = FullscreenToggle(this@VideoPlayerActivity1)
        }
        videoPlayerFragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.fl_video_player, fragment).commitNow()
    }

    override fun initData2() {
        window.decorView.post { VideoPlayerActivity1FragmentAction(this)() }
    }

    /** Landscape with the system bars hidden, or back to portrait with them. */
    fun setFullscreen(on: Boolean) {
        fullscreen = on
        requestedOrientation = if (on) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (on) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (fullscreen) {
            setFullscreen(false)
        } else {
            super.onBackPressed()
        }
    }
}
