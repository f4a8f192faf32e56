/*
 * Binds one promotion item to its list row by setting the title, summary, network icon with a
 * default drawable, a "new" marker and the download progress.
 */
package welderex.app

import android.view.View
import android.view.ViewGroup
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.databinding.BaseLayoutItemSpreadingAppBinding
import com.welderex.framework.repo.db.pojo.AppSpreadingInfo
import com.welderex.log.api.WelderexLogApi

class AppPromotionAdapter(list: List<AppSpreadingInfo>?) :
    ItemAdapter<AppSpreadingInfo>(BaseLayoutItemSpreadingAppBinding::inflate, list) {
    override fun bind(bindingHolder: BindingViewHolder, item: AppSpreadingInfo) {
        val group = bindingHolder.itemView as ViewGroup
        // The binding is built from the row's root view on each bind call, and the lazy delegate
        // only defers that work until the first field is set.
        val binding by lazy { BaseLayoutItemSpreadingAppBinding.bind(group) }

        // アプリ名
        binding.tvTitle.text = item.title
        // テキスト
        binding.tvSummary.text = item.summary
        //　圖片
        WelderexAppUiApi.loadNetImage(
            binding.ivIcon, item.icon.toString(), R.drawable.base_cover_default  // defaultImage
        )
        // 最新ラベル
        val newAppPromotion: Int by PrefDelegate("0053_" + item.pkgname, 0)
        WelderexLogApi.debug(
            logTag(), "newAppPromotion=$newAppPromotion"
        )
        // Only the exact value 1 shows the marker. The default 0 or any other value removes it
        // from layout with GONE.
        binding.ivNew.visibility = if (newAppPromotion == 1) View.VISIBLE else View.GONE
        // set progress
        binding.progressView.setCurrentProgress(item.downloadProgress)
    }
}
