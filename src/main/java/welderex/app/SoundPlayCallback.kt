package welderex.app

import com.welderex.log.api.WelderexLogApi
import com.welderex.widget.AppAudioPlayView

/**
 * Told when a pronunciation played from the contextual dictionary view has finished; logs which
 * sound it was.
 */
class SoundPlayCallback(private val dictView: ContextualDictView) : AppAudioPlayView.OnPlayEndListener {
    override fun onPlayFinished(sound: String) {
        WelderexLogApi.info(dictView.javaClass.simpleName, "onPlayFinished() sound=$sound")
    }
}
