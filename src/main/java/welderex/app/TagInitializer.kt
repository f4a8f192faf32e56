package welderex.app

import com.welderex.media.player.WelderexVideoPlayer

/**
 * The log tag of WelderexVideoPlayer: its simple class name.
 */
class TagInitializer : () -> String {
    override fun invoke(): String = WelderexVideoPlayer::class.java.simpleName

    companion object {
        @JvmField
        val instance = TagInitializer()
    }
}
