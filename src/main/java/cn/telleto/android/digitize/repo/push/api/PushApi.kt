package cn.telleto.android.digitize.repo.push.api

import android.app.Activity
import com.welderex.framework.repo.db.pojo.AppPromotionInfo
import com.welderex.log.api.WelderexLogApi

/**
 * Stands in for the push service (an outside service): it registers nothing and receives no
 * messages, so promotions it would handle only show up in the log.
 */
class PushApi {
    companion object {
        private const val TAG = "PushApi"

        /**
         * A tap on a promotion that the push service would handle: logged, nothing opens.
         */
        fun handlePromotionClick(activity: Activity?, info: AppPromotionInfo?) {
            WelderexLogApi.info(TAG, "no push service: promotion nid=${info?.nid} not handled in ${activity?.javaClass?.simpleName}")
        }
    }
}
