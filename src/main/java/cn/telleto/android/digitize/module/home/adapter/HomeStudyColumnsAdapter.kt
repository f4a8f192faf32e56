/*
 * Binds the daily-study cards. Each card shows its cover, taken from the bundled resource
 * dictionary or else from a drawable resolved by name, and is sized as a square proportional to
 * the screen width. A daily-study icon is toggled from dtypeHiddenMap. A null item leaves the
 * holder untouched.
 */
package cn.telleto.android.digitize.module.home.adapter

import android.content.res.Configuration
import android.view.View
import android.graphics.BitmapFactory
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppLexiconApi
import welderex.app.FontManager

/**
 * 每日学习
 */
class HomeStudyColumnsAdapter :
    BaseQuickAdapter<HomeModuleInfo.HomeModuleIntroInfo, BaseViewHolder>(
        R.layout.home_study_columns_item_layout,
        null
    ) {

    /**
     * Keyed by dtype, set by the caller and read on each bind. A missing map or key passes false
     * to setGone.
     */
    var dtypeHiddenMap :HashMap<String?,Boolean>?=null

    //根据屏幕宽度比现在图片
    private fun View.applyScreenWidthRatio(widthRatio: Float) {
        with(this.layoutParams) {
            val screenWidth = mContext.resources.displayMetrics.widthPixels
            // The width truncates to whole pixels. For example, 1080 px × 0.35 gives 378, so the
            // card becomes 378 × 378.
            width = (screenWidth * widthRatio).toInt()
            height = (width * 1.0f).toInt()//按1:1之比显示图片
            // Assigning layoutParams back makes the view request a new layout with the changed
            // size.
            this@applyScreenWidthRatio.layoutParams = this
        }
    }

    override fun convert(helper: BaseViewHolder, item: HomeModuleInfo.HomeModuleIntroInfo?) {
        item?.let {
            // The default cover is set first, so a recycled card never keeps an earlier cover when
            // neither source yields one.
            helper.setImageResource(R.id.iv_daily_study_bg, R.drawable.cover_module_default)
            val providerU =
                WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.ui_resources")
                    ?.readFile(item?.cover)
            if (providerU == null || providerU.isEmpty()) {
                FontManager.instance.getDrawableId(item.cover)
                    .takeIf { cover -> cover > 0 }
                    ?.let { cover -> helper.setImageResource(R.id.iv_daily_study_bg, cover) }
            } else {
                BitmapFactory.decodeByteArray(providerU, 0, providerU!!.size)?.let {
                    helper.setImageBitmap(R.id.iv_daily_study_bg, it)
                }
            }

            // The 0.15 ratio applies only when the screen size class is at least LARGE and the
            // device is not an educational device; every other case uses 0.35.
            if ((BaseApplication.instance.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                && !WelderexAppEnvApi.isEducationalDevices) {//根据屏幕大小分别处理
                helper.itemView.applyScreenWidthRatio(0.15f)//大屏设备
            } else {
                helper.itemView.applyScreenWidthRatio(0.35f)
            }
            //根据dtype显示或隐藏每日学习图标
            if (dtypeHiddenMap?.get(item.dtype) == null) {
                helper.setGone(R.id.iv_daily_study, false)
            } else {
                helper.setGone(R.id.iv_daily_study, dtypeHiddenMap?.get(item.dtype)!!)
            }

        }


    }
}
