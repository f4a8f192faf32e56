/*
 * Returns a callback that feeds a recording level to the row's waveform view, capped at 50: 73.2
 * gives 50f, while 12.5 gives 12.5f.
 */
package cn.telleto.android.digitize.module.dict.ui

import cn.telleto.android.digitize.databinding.ItemLayoutVoiceFollowReadingBinding
import cn.telleto.android.digitize.pojo.DictWord
import welderex.app.BindingViewHolder

fun createWaveformAmplitudeUpdater(bindingHolder: BindingViewHolder<DictWord,ItemLayoutVoiceFollowReadingBinding>): (Double) -> Unit {
    return { maxAmplitude ->
        bindingHolder.binding.waveformView.amplitudeScale = if (maxAmplitude > 50) 50f else maxAmplitude.toFloat()
    }
}
