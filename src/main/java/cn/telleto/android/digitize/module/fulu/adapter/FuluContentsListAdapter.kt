/*
 * Binds list items to a single row layout: each row shows its name, coloured by the item's
 * hasStudy flag, which this adapter only reads.
 */
package cn.telleto.android.digitize.module.fulu.adapter

import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.pojo.FuluContentInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FuluContentsListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_fulu_content_item) {

    public override fun convert(holder: BaseViewHolder, item: Any) {

        // The list is typed Any, so an item of any other class throws ClassCastException here.
        val item2 = item as FuluContentInfo.FuluChildItem

        holder.setText(R.id.tv_content_name, item2.name )

        if (item2.hasStudy) {
            holder.setTextColor(R.id.tv_content_name, ContextCompat.getColor(mContext, R.color.color_review_master))
        } else {
            holder.setTextColor(R.id.tv_content_name, ContextCompat.getColor(mContext, R.color.font_color_main))
        }

    }
}
