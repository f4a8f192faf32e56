/*
 * Binds history rows in the v5 layout: every row gets the same fixed text values and the custom
 * font on both text views, and taps on its delete icon are registered as child clicks.
 */
package cn.telleto.android.digitize.module.dict.adapter

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi

import welderex.app.FontManager

/**
 * @Description: 历史单词数据列表
 */
class SearchHistoryV5WordAdapter protected constructor() :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_history_v5_word_item) {

    /**
     * The uwid argument is not read, so every row binds identically.
     */
    override fun convert(holder: BaseViewHolder, uwid: String) {
        holder.setText(R.id.historyParaphraseTV, WelderexAppStringApi.text2Html("null"))
        holder.setText(R.id.historyWordTV, "")

        holder.setTypeface(R.id.historyParaphraseTV, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        holder.setTypeface(R.id.historyWordTV, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))

        // Registering the delete icon sends its taps to the adapter's child-click listener, where
        // the caller reads the position to remove.
        holder.addOnClickListener(R.id.deleteSingleIV)
    }
}
