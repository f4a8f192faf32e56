/*
 * Renders history entries. Each entry is a uwid string that the view model resolves into a
 * dictionary word, and that word's headword and pinyin fill the row in the bundled font. When the
 * lookup yields nothing, the row gets empty text and its headword is hidden.
 */
package cn.telleto.android.digitize.module.dict.adapter

import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.FontManager
import welderex.app.WordSearchViewModel
import java.util.ArrayList

class HistoryWordAdapter(list: ArrayList<String?>?, private val viewModel: WordSearchViewModel)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_history_word_item, list) {

    override fun convert(holder: BaseViewHolder, item: String?) {
        // The lookup is skipped for null or empty items. That leaves dictWord null, so every later
        // field falls back to blank.
        val dictWord = if (item?.isNullOrEmpty() == false) viewModel?.getDictWordByUwid(item) else null

        holder.setTypeface(R.id.tv_word_key, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        holder.setTypeface(R.id.tv_word_pinyin, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))

        // The pinyin text comes from dictWord.pinyin, while the row's visibility below depends on
        // info.pinyin, so each field controls a different thing.
        holder.setText(R.id.tv_word_pinyin,
                if (dictWord != null && dictWord?.pinyin?.isNullOrEmpty() == false)
                    WelderexAppStringApi.text2Html(dictWord?.pinyin) else "")
        // The pinyin row is shown only when the word info carries its own pinyin
        holder.setGone(R.id.tv_word_pinyin, dictWord?.info != null && dictWord?.info?.pinyin?.isNullOrEmpty() == false)



        val tvWordKey = holder.itemView.findViewById<TextView>(R.id.tv_word_key)
        // If the HTML-rendered word contains a newline, it is flattened to a plain String with the
        // newlines removed, which drops any styling; for example "A\nB" shows as "AB". Otherwise
        // the styled text is kept.
        tvWordKey.text = if (dictWord?.word?.isNullOrEmpty() == false) {
            if (WelderexAppStringApi.text2Html(dictWord?.word).toString().contains("\n")) {
                WelderexAppStringApi.text2Html(dictWord?.word).toString().replace("\n", "")
            } else WelderexAppStringApi.text2Html(dictWord?.word)

        } else ""
        holder.setGone(R.id.tv_word_key, dictWord?.word?.isNullOrEmpty() == false)
    }
}
