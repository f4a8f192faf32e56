/*
 * Logs the file path and the focus-gain value, then sets that file as the player's data source;
 * focusGain is only logged here and is not applied to the player.
 */
package welderex.app

import android.media.MediaPlayer

import com.welderex.log.api.WelderexLogApi

class AudioSourceSetter(private val filePath: String, private val focusGain: Int) :
    (MediaPlayer) -> Unit {

    override fun invoke(player: MediaPlayer) {
        WelderexLogApi.nLog("DaoAppAudioPlayer->playAudio()->setDataSource() filepath=$filePath focusGain=$focusGain")
        player.setDataSource(filePath)
    }
}
