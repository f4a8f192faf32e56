/*
 * On a successful payment for lesson content, records the video's dtype as a product owned by the
 * current user, stamped with server time.
 */
package welderex.app

import cn.telleto.android.digitize.module.home.ui.VideoPlayerActivity
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo

class PurchaseResultHandler2(private val activity: VideoPlayerActivity):(AppPurchaseResultInfo) -> Unit {
    override fun invoke(info: AppPurchaseResultInfo) {
        if(info.payStatus){
            activity.playExtraData?.let {
                if(it.isLesson == "1"){
                    // Re-reads playExtraData, and a null dtype skips saving.
                    activity.playExtraData?.dtype?.let {
                        DBStudyBookApi.run {
                            // The ownership check keeps a repeated success callback from saving
                            // the same product twice.
                            if (!hasUserProduct(WelderexAppAccountApi.getCurrentLoginUserUid(), it)) {

                                saveUserProduct(it,WelderexAppEnvApi.servertime)
                            }
                        }
                    }
                }
            }
        }
    }
}
