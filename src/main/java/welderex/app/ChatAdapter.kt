/*
 * Shows translation chat messages in a RecyclerView using two data-binding layouts: view types 0
 * and 2 use the system layout, and every other type uses the user layout. onCreateViewHolder
 * inflates the layout for the view type. onBindViewHolder gets that binding back from the item
 * view, fills in content and translation, shows or hides the two voice buttons, and sets the click
 * listeners. Taps are passed out only through the onTextClick and onVoicePlay callbacks, which the
 * owning activity sets; the adapter does not act on them itself.
 */
package welderex.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.LayoutTranslationChatSystemBinding
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.LayoutTranslationChatUserBinding
import com.welderex.lib.ocr.VoiceTranslationActivity
import com.welderex.lib.ocr.bean.TranslationChatContentInfo
import com.welderex.widget.AppAudioPlayView

class ChatAdapter(mContext: VoiceTranslationActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The parameter is named path, but both callers pass message text (item.content or
     * item.translation), together with the voice view that was tapped.
     */
    var onVoicePlay: ((path: String, it: AppAudioPlayView) -> Unit)? = null

    var onTextClick: ((path: String) -> Unit)? = null

    val context: Context = mContext

    /**
     * Three drawables go to each user-bubble voice view through drawableArr; darkHornIcons plays
     * the same role for system bubbles.
     */
    private val lightHornIcons = arrayOf(
        R.drawable.ocr_sound_light_horn1,
        R.drawable.ocr_sound_light_horn2,
        R.drawable.ocr_sound_light_horn3
    )

    private val darkHornIcons = arrayOf(
        R.drawable.ocr_sound_dark_horn1,
        R.drawable.ocr_sound_dark_horn2,
        R.drawable.ocr_sound_dark_horn3,
    )

    /**
     * This list can be null, which getItemCount treats as empty. Under the RecyclerView contract,
     * the list only appears on screen after a notify call on the adapter.
     */
    var messages: MutableList<TranslationChatContentInfo>? = ArrayList()

    override fun getItemCount() = messages?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // A null list or null item gives type 0, so it falls into the system-layout branch in both
        // create and bind.
        return messages?.get(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If there is no item at this position, the method returns before any listener or field is
        // touched. A recycled view then keeps its previous content.
        val item = messages?.get(position) ?: return
        // The listener is set again on every bind so the closure holds the current item. Without
        // this, a recycled view would report the message it showed earlier.
        holder.itemView.setOnClickListener(View.OnClickListener {
            it ?: return@OnClickListener
            // Returns without calling back when isFastDoubleClick() reports true; the same guard
            // sits in front of every voice callback below.
            if (isFastDoubleClick()) return@OnClickListener
            item.content?.let { str ->
                onTextClick?.invoke(str)
            }
        })

        when (getItemViewType(position)) {
            0, 2 -> {
                // This only finds a binding of the right type if onCreateViewHolder inflated the
                // matching layout for this view type, so both `when` blocks must stay in step.
                val binding =
                    DataBindingUtil.getBinding<LayoutTranslationChatSystemBinding>(holder.itemView)
                        ?: return
                binding.content = item.content
                binding.translation = item.translation
                // Type 2 always hides both voice buttons. Type 0 shows them only when the
                // translation is non-empty; for example, translation "" or null hides them.
                if (!item.translation.isNullOrEmpty() && getItemViewType(position) != 2) {
                    binding.ivVoiceContent.show()
                    binding.ivVoiceTranslate.show()
                } else {
                    binding.ivVoiceContent.hide()
                    binding.ivVoiceTranslate.hide()
                }
                // Both views in a system bubble share the dark frames. toList() builds a new list
                // on every bind.
                binding.ivVoiceContent.drawableArr = darkHornIcons.toList()
                binding.ivVoiceTranslate.drawableArr = darkHornIcons.toList()
                binding.ivVoiceContent.setOnClickListener {
                    if (isFastDoubleClick()) return@setOnClickListener
                    item.content?.let { it1 -> onVoicePlay?.invoke(it1, binding.ivVoiceContent) }
                }
                binding.ivVoiceTranslate.setOnClickListener {
                    if (isFastDoubleClick()) return@setOnClickListener
                    item.translation?.let { it1 -> onVoicePlay?.invoke(it1, binding.ivVoiceTranslate) }
                }
            }
            else -> {
                val binding =
                    DataBindingUtil.getBinding<LayoutTranslationChatUserBinding>(holder.itemView)
                        ?: return
                binding.content = item.content
                // A null translation shows "..." as a placeholder, while an empty string stays
                // empty. Either way the voice buttons below are hidden.
                binding.translation = item.translation ?: "..."
                if (!item.translation.isNullOrEmpty()) {
                    binding.ivVoiceContent.show()
                    binding.ivVoiceTranslate.show()
                } else {
                    binding.ivVoiceContent.hide()
                    binding.ivVoiceTranslate.hide()
                }
                binding.ivVoiceContent.drawableArr = lightHornIcons.toList()
                binding.ivVoiceTranslate.drawableArr = lightHornIcons.toList()
                binding.ivVoiceContent.setOnClickListener {
                    if (isFastDoubleClick()) return@setOnClickListener
                    item.content?.let { it1 -> onVoicePlay?.invoke(it1, binding.ivVoiceContent) }
                }
                binding.ivVoiceTranslate.setOnClickListener {
                    if (isFastDoubleClick()) return@setOnClickListener
                    item.translation?.let { it1 -> onVoicePlay?.invoke(it1, binding.ivVoiceTranslate) }
                }
            }
        }
    }

    /**
     * The view-type split here (0 and 2 versus everything else) must match onBindViewHolder,
     * because bind looks up the binding class by view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0, 2 -> {
                val binding = DataBindingUtil.inflate<LayoutTranslationChatSystemBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_translation_chat_system,
                    parent,
                    false
                )
                return BindingViewHolder<TranslationChatContentInfo, _>(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<LayoutTranslationChatUserBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_translation_chat_user,
                    parent,
                    false
                )
                return BindingViewHolder<TranslationChatContentInfo, _>(binding)
            }
        }
    }

}
