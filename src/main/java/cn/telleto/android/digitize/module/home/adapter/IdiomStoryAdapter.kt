/*
 * Binds idiom-story rows with a title, a line of the form "createData | no-listen text", a fixed
 * title colour, and an icon chosen by whether the item has an id.
 */
package cn.telleto.android.digitize.module.home.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.pojo.IdiomStoryContentInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IdiomStoryAdapter :
    BaseQuickAdapter<IdiomStoryContentInfo, BaseViewHolder>(
        R.layout.item_module_idiom_story,
        null
    ) {

    override fun convert(helper: BaseViewHolder, item: IdiomStoryContentInfo?) {
        helper.itemView.findViewById<TextView>(R.id.tv_idiom_story_content_info).text = item?.title
        // With a null item, the string template writes "null" for the date part.
        helper.itemView.findViewById<TextView>(R.id.tv_idiom_story_content_date).text = "${item?.createData} | ${mContext.getString(R.string.no_listen)}"
        helper.itemView.findViewById<TextView>(R.id.tv_idiom_story_content_info).setTextColor(ContextCompat.getColor(mContext, R.color.font_color_main))
        helper.itemView.findViewById<ImageView>(R.id.iv_vip).setImageResource(if (item?.id == null) R.drawable.kc_earphone else R.drawable.kc_vip)
        // Routes a click on the whole row to the adapter's item click listener, using the position
        // read at click time. Clicks on null items are ignored.
        helper.itemView.setOnClickListener { view ->
            if (item != null) {
                onItemClickListener?.onItemClick(this, view, helper.layoutPosition)
            }
        }
    }
}
