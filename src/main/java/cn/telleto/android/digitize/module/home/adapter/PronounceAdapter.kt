/*
 * Binds one row per DictWord.DictPronounce: a styled phonetic-symbol line plus a play button
 * tinted by accent. buildSymbolText builds the styled text. It joins an optional HTML label, the
 * alternate transcription and the main transcription, each with its own typeface span. convert
 * picks the label, the tint and the symbol processing from the item's lang, then wires the row
 * click. A click either goes to viewModel.playSoundNew with the shared soundUrl or goes to an
 * external onItemClickListener that finds the item in the view tag.
 */
package cn.telleto.android.digitize.module.home.adapter

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.utils.CustomTypefaceSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.widget.AppAudioPlayView

import welderex.app.FontManager
import welderex.app.PreferenceDelegate

class PronounceAdapter(private val viewModel: BaseViewModel)
    : BaseQuickAdapter<DictWord.DictPronounce, BaseViewHolder>(R.layout.pronounce_item_layout) {

    private val playViews = ArrayList<View>()

    /**
     * One URL shared by all rows; a click sends it to playSoundNew together with that row's own
     * name and lang.
     */
    var soundUrl: String? = null
    /**
     * Read when each row is bound: if it is set, the row stores its item in the view tag and hands
     * clicks to this listener instead of playing sound.
     */
    var onItemClickListener: View.OnClickListener? = null
    /**
     * Read through PreferenceDelegate; buildSymbolText compares it with 10032 to decide whether to
     * prepend the HTML label.
     */
    private val appTypeDtype: Int by PreferenceDelegate("095", 10032)

    /**
     * Keeps only views that getViewByPosition resolves as AppAudioPlayView; rows with no attached
     * holder return null and are skipped, so the result can be shorter than the item count.
     */
    fun getPlayViews(): ArrayList<View> {
        val list = ArrayList<View>()
        for (index in 0..itemCount) {
            val view = getViewByPosition(index, R.id.play_sound)
            if (view != null && view is AppAudioPlayView) {
                list.add(view)
            }
        }
        return list
    }

    /**
     * Parts are appended in a fixed order: label, then ipaOther plus one space, then ipa. For
     * example, with ipaOther "ab" and ipa "cd" and no label, the text is "ab cd", with a 14f span
     * on [0,3) and a 15f span on the last two characters; an empty ipaOther or a blank ipa drops
     * its part.
     */
    fun buildSymbolText(ipa: String, ipaOther: String?, symbol: String): SpannableStringBuilder {
        val symbolStr = SpannableStringBuilder()
        if (appTypeDtype == 10032) {
            symbolStr.append(WelderexAppStringApi.text2Html(symbol))
        }
        if (!ipaOther.isNullOrEmpty()) {
            val spannableString = SpannableString("$ipaOther ")
            val fontFace = CustomTypefaceSpan("symbol",
                FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"), 14f)
            // The end index ipaOther.length + 1 makes the span also cover the added trailing
            // space; exclusive-exclusive keeps it from growing when later parts are appended.
            spannableString.setSpan(fontFace, 0, ipaOther.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            symbolStr.append(spannableString)
        }
        if (ipa.isNotBlank()) {
            val spannableString = SpannableString(ipa)
            val fontFace =
                if (appTypeDtype == 10032) CustomTypefaceSpan("symbol",
                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"), 15f)
                else CustomTypefaceSpan("symbol",
                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"), 15f)
            spannableString.setSpan(fontFace, 0, ipa.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            symbolStr.append(spannableString)
        }
        return symbolStr
    }

    /**
     * Visibility is reset on every bind because holders are recycled and a row may have been
     * hidden elsewhere.
     */
    override fun convert(holder: BaseViewHolder, item: DictWord.DictPronounce?) {
        holder.itemView.findViewById<TextView>(R.id.symbol).apply {
            visibility = View.VISIBLE
        }
        holder.itemView.findViewById<AppAudioPlayView>(R.id.play_sound).visibility = View.VISIBLE

        // Only lang "b" takes the blue branch and passes the raw symbol; any other lang, or a null
        // item, gets the red tint and a symbol run through text2Html first.
        if (item?.lang == "b") {
            holder.itemView.findViewById<AppAudioPlayView>(R.id.play_sound)
                ?.setColorFilter(ContextCompat.getColor(mContext, R.color.play_sound_blue))

            holder.setText(R.id.symbol, buildSymbolText(
                item.symbol ?: "", item.other,
                mContext.getString(R.string.english_symbol))
            )
        } else {
            holder.itemView.findViewById<AppAudioPlayView>(R.id.play_sound)
                ?.setColorFilter(ContextCompat.getColor(mContext, R.color.play_sound_red))

            holder.setText(R.id.symbol, buildSymbolText(
                WelderexAppStringApi.text2Html(item?.symbol).toString(), item?.other,
                mContext.getString(R.string.america_symbol))
            )
        }
        if (onItemClickListener == null) {
            holder.itemView.setOnClickListener {
                // Checked again at click time, so a listener assigned after this row was bound
                // silences playback here; the mContext cast requires the adapter to live in a
                // BaseActivity.
                if (onItemClickListener == null) {
                    viewModel.playSoundNew(
                        mContext as BaseActivity,
                        holder.itemView
                            .findViewById<AppAudioPlayView>(R.id.play_sound),
                        soundUrl, item?.name, item?.lang, true
                    )
                }
            }
        } else {
            // The tag is how the shared external listener learns which pronunciation was tapped.
            holder.itemView.tag = item
            holder.itemView.setOnClickListener(onItemClickListener)
        }
    }

}
