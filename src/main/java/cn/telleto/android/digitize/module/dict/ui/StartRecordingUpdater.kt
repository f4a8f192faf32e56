/*
 * Returns a callback that puts a follow-reading row into its recording look: the record icon
 * switches to the recording image and is marked selected, and the waveform is shown. The stop
 * updater reverses all three.
 */
package cn.telleto.android.digitize.module.dict.ui

import cn.telleto.android.digitize.databinding.ItemLayoutVoiceFollowReadingBinding
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.BindingViewHolder
import welderex.app.setVisible

fun createStartRecordingUpdater(bindingHolder: BindingViewHolder<DictWord,ItemLayoutVoiceFollowReadingBinding>): () -> Unit {
    return {
        bindingHolder.binding.ivStartEva.setImageResource(R.drawable.ic_sentence_reading_recording)
        bindingHolder.binding.ivStartEva.isSelected = true
        bindingHolder.binding.waveformView.setVisible(true)
    }
}
