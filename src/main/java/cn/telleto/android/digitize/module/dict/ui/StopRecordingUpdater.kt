/*
 * Returns a callback that undoes the start updater's recording look: the record icon goes back to
 * idle and unselected, and the waveform is hidden. It also shows the loading indicator, which
 * stays visible until the score binder hides it.
 */
package cn.telleto.android.digitize.module.dict.ui

import cn.telleto.android.digitize.databinding.ItemLayoutVoiceFollowReadingBinding
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.BindingViewHolder
import welderex.app.setVisible
import com.welderex.framework.api.WelderexAppFileApi

fun createStopRecordingUpdater(bindingHolder: BindingViewHolder<DictWord,ItemLayoutVoiceFollowReadingBinding>, filePath: String): () -> Unit {
    return {
        bindingHolder.binding.run {

            ivStartEva.setImageResource(R.drawable.ic_sentence_reading_record)
            ivStartEva.isSelected = false
            evaLoading.setVisible(true)
            waveformView.setVisible(false)

            // filePath is checked each time the callback runs, so the play icon is disabled when
            // no recording file was saved.
            ivStartPlay.setImageResource(
                if (WelderexAppFileApi.isFileExist(filePath)) {
                    R.drawable.ic_sentence_reading_play
                } else {
                    R.drawable.ic_sentence_reading_play_disable
                }

            )
        }
    }
}
