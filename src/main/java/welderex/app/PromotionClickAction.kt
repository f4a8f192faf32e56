/*
 * Handles a tap on a promotion. It bumps the stored click count for the promotion's nid, records
 * an analytics event and then shows the promotion through ApiRepository.
 */
package welderex.app

import android.view.View
import android.widget.TextView

import com.welderex.framework.base.AppDispatcherActivity
import com.welderex.framework.repo.db.pojo.AppPromotionInfo
import com.welderex.log.api.WelderexLogApi

class PromotionClickAction(
    private val info: AppPromotionInfo, private val activity: AppDispatcherActivity,
    private val view: TextView, private val callback: (View, AppPromotionInfo) -> Unit
) : (View) -> Unit {

    override operator fun invoke(it: View) {
        WelderexLogApi.nLog("${ApiRepository.TAG}->updatePromotionClickTimes() nid=${info.nid}")
        val nid = info.nid
        // A null or empty nid skips the database update, but tracking still runs with an empty id
        // and the promotion is still shown.
        if (!nid.isNullOrEmpty()) {
            // Locking TagHolder.Companion makes this write wait for other code holding the same
            // lock.
            synchronized(TagHolder.Companion) {
                try {
                    val db = DbHelper.getDatabase(true)
                    db?.execSQL("UPDATE table_operation_ad_info SET click_count=click_count+1 WHERE nid=?;", arrayOf(nid))
                } catch (e: java.lang.Exception) {
                    WelderexLogApi.exception(TagHolder.getTag(), e)
                }
            }
        }
        // analysis
        Analytics.trackEvent(info.nid ?: "", "app_04_")
        ApiRepository.showPromotion(activity, view, info, callback)
    }
}
