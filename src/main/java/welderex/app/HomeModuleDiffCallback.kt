/*
 * Tells a list diff which home-page entries are the same item and whether their content changed,
 * for a list mixing title beans and column beans. Titles match on category and title in both
 * checks. Columns match as items on category alone, and as content only if their info lists also
 * agree position by position on dtype. Any other pairing, including a title against a column,
 * counts as different, and column checks write their outcome to the error log.
 */
package welderex.app

import cn.telleto.android.digitize.pojo.HomeModuleColumnBean
import cn.telleto.android.digitize.pojo.HomeModuleTitleBean
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.log.api.WelderexLogApi

class HomeModuleDiffCallback(newList: List<MultiItemEntity>) : BaseQuickDiffCallback<MultiItemEntity>(newList) {
    override fun areItemsTheSame(oldItem: MultiItemEntity, newItem: MultiItemEntity): Boolean {
        // Pairs of unlike or other entity types keep this false, so the diff treats them as a
        // removal plus an insertion.
        var same = false
        if (oldItem is HomeModuleTitleBean && newItem is HomeModuleTitleBean) {
            same = oldItem.category == newItem.category
                    && oldItem.title == newItem.title
        } else if (oldItem is HomeModuleColumnBean && newItem is HomeModuleColumnBean) {
            // Columns are identified by category alone, so a column whose entries changed is still
            // the same item and areContentsTheSame decides whether it is rebound.
            same = oldItem.category == newItem.category
            WelderexLogApi.error("HomeColumnDiffCallback", "areItemsTheSame OLD:" + oldItem.category + ",NEW:" + newItem.category + "," + same)
        }

        return same
    }

    override fun areContentsTheSame(oldItem: MultiItemEntity, newItem: MultiItemEntity): Boolean {
        var same = false
        if (oldItem is HomeModuleTitleBean && newItem is HomeModuleTitleBean) {
            same = (oldItem.category == newItem.category
                    && oldItem.title == newItem.title)
            return same
        } else if (oldItem is HomeModuleColumnBean && newItem is HomeModuleColumnBean) {
            same = oldItem.category == newItem.category
            // A null info list on either side makes the contents differ, even when both are null.
            var sameInfo = (same
                    && oldItem.info != null
                    && newItem.info != null
                    && oldItem.info!!.size == newItem.info!!.size)
            if (sameInfo) {
                val size = oldItem.info!!.size
                var i = 0
                // Stops at the first mismatch: old dtypes [A, B] against new [A, C] break at i = 1
                // and give false. Two null elements compare equal, because ?. yields null for
                // both.
                while (i < size) {
                    if (oldItem.info!![i]?.dtype == newItem.info!![i]?.dtype) {
                        i++
                    } else {
                        sameInfo = false
                        WelderexLogApi.error("HomeColumnDiffCallback", "oldItem.dtype:" + oldItem.info!![i]?.dtype + ", newItem.dtype:" + newItem.info!![i]?.dtype)
                        break
                    }
                }
            }
            WelderexLogApi.error("HomeColumnDiffCallback", "oldItem.category:" + oldItem.category + ", newItem.category:" + newItem.category +
                    ",oldItem.info?.size:" + oldItem.info?.size + ", newItem.info?.size:" + newItem.info?.size + ", sameInfo = " + sameInfo)
            return sameInfo
        } else {
            // Any pairing that is neither two titles nor two columns never has equal contents.
            return  false
        }


    }
}
