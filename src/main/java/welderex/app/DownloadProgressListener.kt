/*
 * Receives download progress as (name, percent), stores it on the promotion info and asks the
 * adapter to refresh item idx on the UI thread; the first argument is not used.
 */
package welderex.app

import com.welderex.framework.base.AppDispatcherActivity
import com.welderex.framework.repo.db.pojo.AppSpreadingInfo

class DownloadProgressListener(AppSpreadingInfo: AppSpreadingInfo, AppDispatcherActivity: AppDispatcherActivity, AppPromotionAdapter: AppPromotionAdapter, idx: Int) : Function2<String, Int, Unit> {
    val info = AppSpreadingInfo
    val activity = AppDispatcherActivity
    val promotionAdapter = AppPromotionAdapter
    val idx = idx
    override fun invoke(p1: String, p2: Int) {
        var progress = p2
        // A finished download (100 or more) is stored as 0, so 57 stays 57 but 100 becomes 0.
        if (progress >= 100) {
            progress = 0
        }
        info.downloadProgress = progress
        activity.runOnUiThread(PromotionDownloadRunnable(promotionAdapter, idx))
    }
}
