/*
 * Binds video micro-lesson cards: a network cover, the def text and the publish date, a search
 * icon and a study badge. The caller supplies studiedIds, and the badge depends on the item's free
 * flag and on whether its id is marked studied there. Every card is resized to the screen width
 * minus 20dp, with the height fixed at 0.78 of that width.
 */
package cn.telleto.android.digitize.module.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.telleto.android.digitize.pojo.VideoMicrolessonContentInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppUiApi

class VideoMicrolessonAdapter: BaseQuickAdapter<VideoMicrolessonContentInfo, BaseViewHolder>(
    R.layout.video_microlesson_item_layout, null) {

    /**
     * Maps lesson id to studied state; a null map or a missing id counts as not studied.
     */
    var studiedIds: HashMap<String, Boolean>? = null

    override fun convert(helper: BaseViewHolder, item: VideoMicrolessonContentInfo?) {
        WelderexAppUiApi.loadNetImage(helper.itemView.findViewById<ImageView>(R.id.iv_video_cover), item?.img,
            R.drawable.cover_module_default)

        helper.itemView.findViewById<TextView>(R.id.tv_word).text = item?.def
        helper.itemView.findViewById<TextView>(R.id.tv_update_time).text = item?.publish_date

        // The search icon appears only when the lesson has a non-empty parentUwid, and its taps go
        // to the item-child click listener.
        helper.itemView.findViewById<ImageView>(R.id.iv_search).visibility =
            if (item?.parentUwid.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Free lessons always show a badge, selected when studied and "new" otherwise; non-free
        // lessons show only the selected badge once studied and hide it otherwise.
        if (item?.isFree == true) {
            helper.itemView.findViewById<ImageView>(R.id.iv_daily_study).visibility = View.VISIBLE
            if (studiedIds?.get(item.id) == true) {
                helper.itemView.findViewById<ImageView>(R.id.iv_daily_study).setImageResource(R.drawable.ic_tag_selected)
            } else {
                helper.itemView.findViewById<ImageView>(R.id.iv_daily_study).setImageResource(R.drawable.ic_tag_new)
            }
        } else {
            if (studiedIds?.get(item?.id) == true) {
                helper.itemView.findViewById<ImageView>(R.id.iv_daily_study).visibility = View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.iv_daily_study).setImageResource(R.drawable.ic_tag_selected)
            } else
                helper.itemView.findViewById<ImageView>(R.id.iv_daily_study).visibility = View.GONE
        }

        helper.itemView.apply {
            val layoutParams = this.layoutParams
            val screenWidth = mContext.resources.displayMetrics.widthPixels
            // Example: on a 1080 px screen where dip2px(20f) = 60, the card is 1020 px wide and
            // 1020 × 0.78 = 795 px high after truncation.
            layoutParams.width = (screenWidth - WelderexAppUiApi.dip2px(20f))
            layoutParams.height = (layoutParams.width * 0.78f).toInt()
            this.layoutParams = layoutParams
        }
        helper.addOnClickListener(R.id.iv_search)
    }
}
