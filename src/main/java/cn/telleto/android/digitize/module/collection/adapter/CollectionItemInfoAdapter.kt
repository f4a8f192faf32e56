/*
 * Binds FavoriteCategory rows for choosing a favorites folder, marking the row whose fid equals
 * the stored default fid and showing each folder's count and a per-folder red dot read from
 * preferences. The default is stored under "default_scb_fid" when type is 1 and under
 * "default_sentence_fid" otherwise, with 99999 as its fallback. Tapping a row's default area
 * stores that fid and rebinds every row.
 */
package cn.telleto.android.digitize.module.collection.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.log.api.WelderexLogApi

import welderex.app.PreferenceDelegate
import com.welderex.framework.api.WelderexAppStringApi

/**
 * 选择收藏夹的adapter
 */
class CollectionItemInfoAdapter(type: Int?) : BaseQuickAdapter<FavoriteCategory, BaseViewHolder>(R.layout.collection_item_info_itemview, null) {
    /**
     * Set to 99999 when no default is stored, otherwise to the layout position of the row matching
     * the default fid.
     */
    var selectedPosition = 0

    // 默认收藏夹的ID
    private var mDefaultFid: Any by PreferenceDelegate<Any>(if (type == 1) "default_scb_fid" else "default_sentence_fid", 99999)

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: FavoriteCategory) {
        if (mDefaultFid == 99999) {
            selectedPosition = 99999
        }
        if (mDefaultFid != item.fid) {
            helper.setImageResource(R.id.default_image, R.drawable.ic_mo_unselected)
        } else {
            helper.setImageResource(R.id.default_image, R.drawable.ic_mo_selected)
            selectedPosition = helper.layoutPosition
        }
        helper.setText(R.id.info_name, item.name)
        helper.setText(R.id.info_num, WelderexAppStringApi.text2Html(mContext.getString(R.string.collection_name_default_sub_num, item.num)))
        // Read on every bind, with a separate preference key for each fid that defaults to false.
        val redPoint by PreferenceDelegate("red_point_collection_item_fid_" + item.fid, false)
        WelderexLogApi.info(TAG, "showRedPoint redpoint = ${redPoint} fid = ${item.fid}")
        if (redPoint) {
            helper.itemView.findViewById<ImageView>(R.id.red_point_image)
                .visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.red_point_image)
                .visibility = View.GONE
        }
        // 设置默认收藏夹
        helper.itemView.findViewById<FrameLayout>(R.id.default_image_fl)
            .setOnClickListener {
                // Writes the preference through the delegate; notifyDataSetChanged then redraws
                // every row so only the new default shows as selected.
                mDefaultFid = item.fid
                notifyDataSetChanged()
            }

    }
}
