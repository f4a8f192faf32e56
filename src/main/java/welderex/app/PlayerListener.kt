package welderex.app

import android.graphics.Bitmap
import com.aliyun.player.nativeclass.TrackInfo

/**
 * What a WelderexVideoPlayer tells its owner about playback.
 */
interface PlayerListener {
    fun onPrepared()

    fun onCompletion()

    fun onError()

    /** The tracks of the prepared video (null when it has no media info) and the one selected. */
    fun onTracksReady(trackInfos: List<TrackInfo>?, selectedTrack: TrackInfo?)

    fun onRenderingStart()

    /** The play position in whole seconds, and the same as text. */
    fun onCurrentPosition(second: Int, time: String)

    fun onLoadingBegin()

    fun onLoadingProgress(percent: Int)

    fun onLoadingEnd()

    fun onSeekComplete()

    fun onTrackChanged(trackInfo: TrackInfo)

    fun onSnapShot(bitmap: Bitmap?, width: Int, height: Int)
}
