/*
 * Handles adapter item clicks for one of two hosts, chosen by type. Type 0 casts the holder to
 * HomeColumnFragment and, in a coroutine, opens the tapped column with a clip-reveal animation.
 * Any other type casts the holder to ShufaListActivity, logs the position and scrolls to the word
 * when the item is a WordExpandableItem.
 */
package welderex.app

import android.view.View

import androidx.core.app.ActivityOptionsCompat

import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment
import cn.telleto.android.digitize.module.index.ui.ShufaListActivity
import cn.telleto.android.digitize.pojo.HomeModuleInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.log.api.WelderexLogApi

import kotlinx.coroutines.launch

class HomeItemClickListener(private val holder: Any, private val type: Int) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        when (type) {
            0 -> {
                val fragment = holder as HomeColumnFragment
                // The reveal starts at the view's centre with the view's full measured size; for a
                // 200×100 view it starts at (100, 50).
                val options = ActivityOptionsCompat.makeClipRevealAnimation(view, view.measuredWidth / 2, view.measuredHeight/2, view.measuredWidth, view.measuredHeight)
                // as? makes info null when the adapter is null or the item is not a
                // HomeModuleIntroInfo, and openColumnCoroutine receives that null.
                val info = adapter?.getItem(position) as? HomeModuleInfo.HomeModuleIntroInfo
                fragment.launch { fragment.openColumnCoroutine(info, options) }
            }
            else -> {
                val activity = holder as ShufaListActivity
                LogHelper.logWithIndex("leftAdapter onItemClick: ", position, WelderexLogApi, activity.logTag())
                val info = activity.leftAdapter!!.getItem(position) as MultiItemEntity?
                if (info is WordExpandableItem) {
                    activity.scrollToWord(info, position)
                }
            }
        }
    }
}
