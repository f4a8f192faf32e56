/*
 * Shows Chinese dictation items, each a word with optional pinyin, in a typeface from FontLoader.
 * Two public fields set by the caller, selectedPosition and showPinyin, shape each row when it
 * binds, so changing them needs a refresh to take effect.
 */
package cn.telleto.android.digitize.module.dict.adapter

import android.graphics.Typeface
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.telleto.android.digitize.pojo.ChinesePinyinEntity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import welderex.app.FontLoader

class SingleChinesePinyinAdapter(list: ArrayList<ChinesePinyinEntity>?) :
    BaseQuickAdapter<ChinesePinyinEntity, BaseViewHolder>(R.layout.view_dictation_chinese_item, list) {
    /**
     * The typeface is created once by FontLoader on first use and may be null, in which case both
     * text views get a null typeface.
     */
    private val typeface: Typeface? by lazy(FontLoader(this))
    /**
     * The adapter position shown in the highlight colour; -1 matches no row.
     */
    var selectedPosition = -1
    // 是否显示拼音
    var showPinyin: Boolean = true

    override fun convert(holder: BaseViewHolder, item: ChinesePinyinEntity) {
        // Colour priority: the selected position uses main_red even when isNoSvgFlag is set. Other
        // rows flagged isNoSvgFlag use the hint colour, and the rest use the main font colour.
        holder.setText(R.id.tv_dictation_chinese_text, item.wordKey)
            .setTextColor(R.id.tv_dictation_chinese_text,
                if (holder.adapterPosition == selectedPosition) {
                    ContextCompat.getColor(mContext, R.color.main_red)
                } else if (item.isNoSvgFlag) {
                    ContextCompat.getColor(mContext, R.color.font_color_hint)
                } else {
                    ContextCompat.getColor(mContext, R.color.font_color_main)
                })
            .setText(R.id.tv_dictation_chinese_pinyin, item.wordPinyin)
            .setGone(R.id.tv_dictation_chinese_pinyin, item.wordPinyin.isNullOrEmpty() || !showPinyin)

        // 设置全局字体
        holder.getView<TextView>(R.id.tv_dictation_chinese_text).typeface = typeface
        holder.getView<TextView>(R.id.tv_dictation_chinese_pinyin).typeface = typeface
    }
}
