/*
 * A no-argument callback that puts the given player activity into fullscreen when it is invoked.
 */
package welderex.app

import cn.telleto.android.digitize.module.home.ui.VideoPlayerActivity1

internal class FullscreenToggle(
  private val activity: VideoPlayerActivity1
) : Function0<Unit> {
  override operator fun invoke() {
    activity.setFullscreen(true)
  }
}
