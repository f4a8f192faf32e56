/*
 * Shows history words by looking up each uwid string through the optional view model with gtype
 * 10032, then writing the entry's pinyin and word in the custom font. A null view model, null item
 * or empty item leaves both text views cleared.
 */
package cn.telleto.android.digitize.module.dict.adapter

import android.widget.TextView

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi

import welderex.app.FontManager
import welderex.app.WordSearchViewModel

/**
 * @Description: 历史单词数据列表
 */
class SearchHistoryEnglishWordAdapter(private val viewModel: WordSearchViewModel?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_history_word_item_layout, null) {

    override fun convert(holder: BaseViewHolder, item: String?) {
        val dictWord = item?.takeIf {
            it.isNotEmpty()
        }?.let {
            // The type 10032 is passed explicitly here. A null view model makes dictWord null, so
            // the empty-string branches below run.
            viewModel?.getDictWordByUwid(it, 10032)
        }

        holder.itemView.findViewById<TextView>(R.id.tv_word_pinyin).typeface =
            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
        // The pinyin and word views are always set, empty when the value is missing, so recycled
        // rows never keep an earlier word's text.
        holder.setText(R.id.tv_word_pinyin, if (dictWord?.pinyin.isNullOrEmpty()) "" else WelderexAppStringApi.text2Html(dictWord?.pinyin))

        holder.itemView.findViewById<TextView>(R.id.tv_word_key).typeface =
            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
        holder.setText(R.id.tv_word_key, if (dictWord?.word.isNullOrEmpty()) "" else WelderexAppStringApi.text2Html(dictWord?.word))
    }
}
