/*
 * Plays audio for one of two kinds of row, chosen by kind: 0 plays a dictionary word's first
 * pronunciation from a word dialog, and any other kind hands a chat item's translation to the chat
 * adapter's onVoicePlay. first, second and third are cast by kind, so mismatched arguments throw
 * ClassCastException on click.
 */
package welderex.app

import android.view.View
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogWordClickForEng
import cn.telleto.android.digitize.widgets.dialog.SoundPlayCallback
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.LayoutTranslationChatSystemBinding
import com.welderex.lib.ocr.bean.TranslationChatContentInfo
import com.welderex.widget.AppAudioPlayView

/**
 *  词典点击
 */
internal class DictClickListener(
    val first: Any?,
    val second: Any?,
    val kind: Int,
    val third: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // In kind 0 only first may be null, and a null word makes the click do nothing.
                val dictWord = first as DictWord?
                val dialog = second as DialogWordClickForEng
                val holder = third as BaseViewHolder
                if (dictWord != null) {
                    // An empty or missing pron list plays nothing; the play button is found in
                    // this row's itemView.
                    dictWord.pron?.firstOrNull()?.let { wordPron ->
                        (dialog.viewModel.value as BaseViewModel).playSoundNew(
                            (dialog.viewModel.value as BaseViewModel).viewModelScope,
                            holder.itemView.findViewById<AppAudioPlayView>(R.id.play_sound),
                            dictWord.uwid,
                            wordPron.name,
                            wordPron.lang,
                            true,
                            SoundPlayCallback(dialog)
                        )
                    }
                }
            } else -> {
                val item = first as TranslationChatContentInfo
                val chatAdapter = second as ChatAdapter
                val itemBinding = third as LayoutTranslationChatSystemBinding
                // Nothing plays when the item has no translation or onVoicePlay is unset.
                item.translation?.let {
                    chatAdapter.onVoicePlay?.run { this(it, itemBinding.ivVoiceTranslate) }
                }
            }
        }
    }
}
