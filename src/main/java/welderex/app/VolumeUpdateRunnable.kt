package welderex.app

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogVoiceRecoder
import com.welderex.asr.widget.AppWaveformView

/** Shows the voice's loudness [volume] (dB) in the recorder dialog's waveform, at most 50. */
class VolumeUpdateRunnable(private val dialog: DialogVoiceRecoder, private val volume: Double) : Runnable {
    override fun run() {
        dialog.rootView.findViewById<AppWaveformView>(R.id.waveform_view)?.amplitudeScale = minOf(volume, 50.0).toFloat()
    }
}
