/*
 * Binds the first index level as a sectioned list: header rows show a title, a count and a
 * selection color, and body rows show an entry title on a selected or unselected background.
 * BaseSectionQuickAdapter calls convertHead for header items and convert for body items. Each
 * binding reads isSelected, so a row changes its look only when it is rebound. All text views here
 * share one bundled font loaded through FontManager.
 */
package cn.telleto.android.digitize.module.index.adapter

import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.BookIndexInfo
import welderex.app.FontManager
import welderex.app.HashUtil

class BookIndexFirstLevelAdapter :
    BaseSectionQuickAdapter<BookIndexInfo, BaseViewHolder>(R.layout.dict_book_index_body, R.layout.dict_book_index_header, null) {

    public override fun convert(holder: BaseViewHolder, item: BookIndexInfo?) {
        // With no item, the adapter position is shown as placeholder text; for example, the fourth
        // row shows "3".
        if (item == null) {
            holder.setText(R.id.tv_def, "" + holder.layoutPosition)
        } else {
            val info = item.t
            if (info != null) {
                holder.setBackgroundRes(
                    R.id.item_content,
                    if (item.isSelected) R.drawable.btn_conor_rectangle_e43f3e else R.drawable.btn_conor_rectangle_e1e1e1
                )
                val text = HashUtil.nc2Sw(info.title)
                // entries ending with the radical variant list are shown in a smaller size
                val html = if (!text.isNullOrEmpty() && text.endsWith("\u2e84\u4e5a\u4e59)")) "<small><small>$text</small></small>" else text
                holder.setText(R.id.tv_def, WelderexAppStringApi.text2Html(html))
                holder.setTypeface(R.id.tv_left_def, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
                holder.setTypeface(R.id.tv_def, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
            }
        }
    }

    public override fun convertHead(helper: BaseViewHolder, item: BookIndexInfo?) {
        val info = item
        if (info != null) {
            helper.setText(R.id.tv_title, info.header)
            helper.setText(R.id.tv_sub_title, "${info.count}")
            helper.setTextColor(
                R.id.tv_title,
                if (info.isSelected) ContextCompat.getColor(mContext, R.color.theme_color)
                else ContextCompat.getColor(mContext, R.color.font_color_main)
            )
            helper.setTypeface(R.id.tv_title, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        }
    }
}
