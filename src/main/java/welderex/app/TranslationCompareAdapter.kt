/*
 * Binds each recognised-text entry into a compare row and routes its buttons to callbacks the
 * screen sets. The read-aloud buttons hand their text and the button itself to onVoicePlay, copy
 * hands a text to onCopy, and a row tap goes to the item click listener. Callbacks are read at tap
 * time, so they may be set after binding.
 */
package welderex.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.lib.ocr.bean.TranslationChatContentInfo
import com.welderex.widget.AppAudioPlayView

/**
 * Rows of the OCR compare screen: a recognised text and its translation, each with a read-aloud
 * button; the copy button copies the translation (or the text when there is none).
 */
class TranslationCompareAdapter : BaseRecyclerAdapter<TranslationChatContentInfo>() {

    var onCopy: ((String) -> Unit)? = null

    var onVoicePlay: ((String, AppAudioPlayView) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_translation_compare, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no list or a null entry, the row keeps whatever it showed when last bound.
        val item = items?.get(position) ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_content).text = item.content
        view.findViewById<TextView>(R.id.tv_translation).text = item.translation
        val playContent = view.findViewById<AppAudioPlayView>(R.id.iv_voice_content)
        // A null content makes the tap do nothing; the button is passed so playback can be shown
        // in it.
        playContent.setOnClickListener { item.content?.let { onVoicePlay?.invoke(it, playContent) } }
        val playTranslation = view.findViewById<AppAudioPlayView>(R.id.iv_voice_translate)
        playTranslation.setOnClickListener { item.translation?.let { onVoicePlay?.invoke(it, playTranslation) } }
        // An empty translation falls back to the content, e.g. translation "" and content "hi"
        // copies "hi"; if both are missing, nothing is copied.
        view.findViewById<View>(R.id.iv_copy).setOnClickListener {
            (item.translation?.takeIf { it.isNotEmpty() } ?: item.content)?.let { onCopy?.invoke(it) }
        }
        // The position is read at tap time and is RecyclerView.NO_POSITION (-1) once the row is no
        // longer bound.
        view.setOnClickListener { onItemClickListener?.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
