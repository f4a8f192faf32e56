/*
 * Binds each word-type string in the list to the tv_word_type label of its row, as plain text with
 * no other formatting.
 */
package cn.telleto.android.digitize.module.dict.adapter

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DailyStudyWordTypeAdapter protected constructor() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_daily_study_word_type) {
    override fun convert(holder: BaseViewHolder, wordType: String) {
        holder.setText(R.id.tv_word_type, wordType)
    }
}
