/*
 * Function object that forwards a host callback to the activity's video player fragment, if
 * present.
 */
package cn.telleto.android.digitize.module.home.ui

class VideoPlayerActivity1FragmentAction(
    private val activity: VideoPlayerActivity1
) : () -> Unit {
    override fun invoke() {
        activity.videoPlayerFragment?.onHostCallback()
    }
}
