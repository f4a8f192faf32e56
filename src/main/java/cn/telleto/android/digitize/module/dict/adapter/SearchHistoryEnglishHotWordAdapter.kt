/*
 * Shows ranked hot words: each HotWordInfo's insideData supplies the word and part of speech, and
 * the row's layout position supplies the rank text.
 */
package cn.telleto.android.digitize.module.dict.adapter

import android.widget.TextView

import cn.telleto.android.digitize.pojo.HotWordInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi

import welderex.app.FontManager

class SearchHistoryEnglishHotWordAdapter protected constructor() :
    BaseQuickAdapter<HotWordInfo, BaseViewHolder>(R.layout.layout_hot_word_item) {

    override fun convert(holder: BaseViewHolder, hotWordInfo: HotWordInfo) {
        // A HotWordInfo without insideData stops binding with a NullPointerException, so every
        // item handed to this adapter needs insideData set.
        if (hotWordInfo.insideData == null) {
            hotWordInfo.uwid
            throw NullPointerException()
        }
        val inWord = hotWordInfo.insideData

        // The rank is the holder's layout position turned into a string, counted as RecyclerView
        // counts layout positions, not taken from the data.
        holder.setText(R.id.tv_word_rank, holder.layoutPosition.toString())

        // Empty or null pos clears the view; otherwise pos is wrapped with the R.string.symbol
        // format before HTML conversion.
        holder.setText(R.id.tv_word_pinyin, if (!inWord?.pos.isNullOrEmpty())
            WelderexAppStringApi.text2Html(mContext.getString(R.string.symbol, inWord?.pos)) else "")

        holder.itemView.findViewById<TextView>(R.id.tv_word_key).typeface =
            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
        holder.setText(R.id.tv_word_key, if (inWord?.word.isNullOrEmpty()) "" else WelderexAppStringApi.text2Html(inWord?.word))
    }
}
