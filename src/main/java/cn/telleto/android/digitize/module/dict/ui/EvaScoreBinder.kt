/*
 * Returns a callback that shows an evaluation score on a follow-reading row. It always hides the
 * loading indicator and shows the score text only for scores of 0 or more. The text is red below
 * 60 and green otherwise, so 59 is red and 60 is green.
 */
package cn.telleto.android.digitize.module.dict.ui

import cn.telleto.android.digitize.databinding.ItemLayoutVoiceFollowReadingBinding
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.BindingViewHolder
import welderex.app.setVisible

fun createEvaScoreBinder(bindingHolder: BindingViewHolder<DictWord,ItemLayoutVoiceFollowReadingBinding>): (Int) -> Unit {
    return { score ->
        bindingHolder.binding.evaLoading.setVisible(false)
        bindingHolder.binding.tvEvaScore.apply {
            setVisible(score >= 0)
            text = this.context.getString(R.string.title_sentence_eva_score, score.toString())
            setTextColor(WelderexAppUiApi.getCompatColor(if (score < 60) R.color.color_FF0000 else R.color.color_05B805))
        }
    }
}
