/*
 * Sets the stored audio URI as the MediaPlayer's data source after logging it; focusGain is only
 * logged.
 */
package welderex.app

import android.media.MediaPlayer
import com.welderex.log.api.WelderexLogApi

class OnlineAudioSetup(val audioUri: String?, val focusGain: Int) : Function1<MediaPlayer, Unit> {
    override fun invoke(mediaPlayer: MediaPlayer) {
        WelderexLogApi.nLog("DaoAppAudioPlayer->playOnlineAudio()->setDataSource() audioUri=${audioUri} focusGain=$focusGain")
        mediaPlayer.setDataSource(audioUri)
    }
}
