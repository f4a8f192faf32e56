package welderex.app

import android.view.View
import com.welderex.log.api.WelderexLogApi
import com.welderex.widget.AppAudioPlayView

/**
 * Told when a pronunciation played from a dictionary panel (the contextual dictionary view, the
 * recognised-text word panel) has finished; logs which sound it was.
 */
class SoundPlayCallback(private val dictView: View) : AppAudioPlayView.OnPlayEndListener {
    override fun onPlayFinished(sound: String) {
        WelderexLogApi.info(dictView.javaClass.simpleName, "onPlayFinished() sound=$sound")
    }
}
