package cn.telleto.android.digitize.repo.push.api

import android.app.Activity
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.repo.db.pojo.AppPromotionInfo
import com.welderex.log.api.WelderexLogApi
import java.util.UUID

/**
 * Stands in for the push service (an outside service): it receives no messages, so promotions it
 * would handle only show up in the log. Registering, once the user has agreed to the privacy
 * policy, gives this install its client id (which every back-end request carries), as the push
 * service's registration would.
 */
class PushApi {
    companion object {
        private const val TAG = "PushApi"

        init {
            register()
        }

        /** Registers this install with the push service: a client id, given once, after consent. */
        fun register() {
            if (WelderexAppEnvApi.isAgreeWelderexProtocol() && WelderexAppEnvApi.clientId.isNullOrEmpty()) {
                WelderexAppEnvApi.clientId = UUID.randomUUID().toString().replace("-", "")
            }
        }

        /**
         * A tap on a promotion that the push service would handle: logged, nothing opens.
         */
        fun handlePromotionClick(activity: Activity?, info: AppPromotionInfo?) {
            WelderexLogApi.info(TAG, "no push service: promotion nid=${info?.nid} not handled in ${activity?.javaClass?.simpleName}")
        }
    }
}
