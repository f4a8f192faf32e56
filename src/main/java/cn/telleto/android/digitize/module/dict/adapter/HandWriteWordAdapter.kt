/*
 * Lists single-character strings, one per row in the hand-writing layout, each drawn in the
 * bundled font.
 */
package cn.telleto.android.digitize.module.dict.adapter

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import welderex.app.FontManager

class HandWriteWordAdapter : BaseQuickAdapter<String, BaseViewHolder> {



    /**
     * Starts with no data, so items must be supplied later through the base adapter's data
     * methods.
     */
    constructor(): this(null)

    constructor(strokes: List<String>?) : super(R.layout.item_input_hand_writing_chinese, strokes) {}

    override fun convert(baseViewHolder: BaseViewHolder, character: String) {
        baseViewHolder.setTypeface(R.id.tv_hand_writing_chinese, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        baseViewHolder.setText(R.id.tv_hand_writing_chinese, character)
    }
}
