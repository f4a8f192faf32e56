/*
 * Draws a single-choice list of strings. The row equal to selectedValue gets a green check icon
 * tinted with the theme color, and every other row gets an empty circle tinted with the hint
 * color.
 */
package cn.telleto.android.digitize.module.dict.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppUiApi

class IndexCategorySublistAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_dialog_select_line_item) {
    /**
     * Changing this plain property does not redraw anything, so rows reflect the new value only
     * when they are bound again.
     */
    var selectedValue: String? = null

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_select_title, item)
                .setImageResource(R.id.iv_select_icon,
                        if (item == selectedValue) R.drawable.ic_check_circle_green else R.drawable.ic_unselect_circle)

        val selectIcon = helper.getView<ImageView>(R.id.iv_select_icon)
        WelderexAppUiApi.setTint(selectIcon, ContextCompat.getColor(mContext,
                if (item == selectedValue) R.color.theme_color else R.color.font_color_hint))

    }
}
