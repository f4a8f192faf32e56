/*
 * Binds search-result rows, all in one cached custom font, and uses a stored preference to decide
 * which definition views get text. Every text comes from getSuggestionText, which formats
 * R.string.suggestion_word, so the uwid item does not change what a row shows.
 */
package cn.telleto.android.digitize.module.dict.adapter

import android.graphics.Typeface

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi

import welderex.app.FontManager
import welderex.app.PreferenceDelegate

/**
 * @Description: 搜索释义的适配器
 */
class SearchResultAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_result, null) {

    /**
     * Read through PreferenceDelegate under key "072" with default 1. Values 0, 1 and 2 pick the
     * branches below.
     */
    private val briefInterpretation: Int by PreferenceDelegate("072", 1)
    private val typeface: Typeface by lazy {
        FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
    }

    /**
     * Formats R.string.suggestion_word with a null argument through the adapter's context.
     */
    fun getSuggestionText(): String {
        return mContext.getString(R.string.suggestion_word, null)
    }

    override fun convert(holder: BaseViewHolder, uwid: String) {
        // 设置字体
        holder.setTypeface(R.id.searchWordTV, typeface)
        holder.setTypeface(R.id.searchEnDefTV, typeface)
        holder.setTypeface(R.id.searchChnDefTV, typeface)
        holder.setTypeface(R.id.searchPosTV, typeface)

        // 设置关键键入的内容
        holder.setText(R.id.searchWordTV, WelderexAppStringApi.text2Html(getSuggestionText()))
        // 释义词性
        holder.setText(R.id.searchPosTV, null)
        // Each branch calls setGone on both definition views, and the branch decides which ones
        // get text. 0 fills Chinese and English, 1 fills only Chinese, 2 fills only English. Any
        // other stored value skips the block, so a recycled row keeps its earlier definition
        // views.
        when (briefInterpretation) {
            0 -> {
                holder.setGone(R.id.searchChnDefTV, false)
                holder.setText(R.id.searchChnDefTV, WelderexAppStringApi.text2Html(getSuggestionText()))

                holder.setGone(R.id.searchEnDefTV, false)
                holder.setText(R.id.searchEnDefTV, WelderexAppStringApi.text2Html(getSuggestionText()))
            }
            1 -> {
                holder.setGone(R.id.searchChnDefTV, false)
                holder.setText(R.id.searchChnDefTV, WelderexAppStringApi.text2Html(getSuggestionText()))

                holder.setGone(R.id.searchEnDefTV, false)
            }
            2 -> {
                holder.setGone(R.id.searchChnDefTV, false)

                holder.setGone(R.id.searchEnDefTV, false)
                holder.setText(R.id.searchEnDefTV, WelderexAppStringApi.text2Html(getSuggestionText()))
            }
        }
    }
}
