/*
 * Forwards a seek position to the activity's video player fragment, doing nothing while that
 * fragment is null.
 */
package welderex.app

import cn.telleto.android.digitize.module.home.ui.VideoPlayerActivity

class VideoSeekCallback(private val activity: VideoPlayerActivity) : Function1<Long, Unit> {
    override fun invoke(position: Long) {
        activity.videoPlayerFragment?.seekTo(position)
    }
}
