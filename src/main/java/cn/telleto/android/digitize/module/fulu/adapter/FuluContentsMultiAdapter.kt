/*
 * Binds a mixed list of header rows and content rows, picking each row's layout from the item's
 * type code. For a content row, it works out the studied state with ContentStateChecker and the
 * view model's dtype, stores it on the item, then colours the name by it. Header rows only show
 * their title. Both kinds render their name from HTML.
 */
package cn.telleto.android.digitize.module.fulu.adapter

import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.pojo.FuluContentInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.ContentStateChecker
import welderex.app.WordSearchViewModel2

class FuluContentsMultiAdapter(val viewModel: WordSearchViewModel2) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {

    init {
        // 添加两种类型的 Item 布局映射
        addItemType(0, R.layout.layout_fulu_content_header)
        // Type 0 inflates the header layout that FuluMenuItem binds, and type 1 inflates the item
        // layout that FuluChildItem binds, so each entity's itemType must match.
        addItemType(1, R.layout.layout_fulu_content_item)
    }

    public override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item) {
            is FuluContentInfo.FuluChildItem -> {
                // 绑定选项数据
                val introInfo =  viewModel.introInfo
                // dtype comes from introInfo and falls back to fallbackDtype; if the item key or
                // both dtypes are null, the item counts as not studied.
                val hasStudy = item.key?.let { (introInfo?.dtype ?: viewModel.fallbackDtype)?.let { it1 ->
                    ContentStateChecker.getContentState(it1,
                        it)
                } } ?: false

                item.hasStudy = hasStudy

                holder.setText(R.id.tv_content_name,   WelderexAppStringApi .text2Html(item.name ))

                if (item.hasStudy) {
                    holder.setTextColor(R.id.tv_content_name,
                        ContextCompat.getColor(mContext, R.color.color_review_master))
                } else {
                    holder.setTextColor(R.id.tv_content_name,
                        ContextCompat.getColor(mContext, R.color.font_color_main))
                }

            }
            is FuluContentInfo.FuluMenuItem -> {
                // 绑定菜单数据
                holder.setText(R.id.tv_content_title,  WelderexAppStringApi .text2Html(item.name  ))
            }
        }
    }
}
