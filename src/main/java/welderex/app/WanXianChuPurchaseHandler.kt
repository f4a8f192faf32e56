/*
 * Handles a purchase result for the activity. When the payment succeeded and the activity has a
 * productId, it saves that product with the server time through saveUserProduct, unless
 * hasUserProduct reports that the current user already has it.
 */
package welderex.app

import cn.telleto.android.digitize.module.home.ui.HomeModuleWanXianChuActivity
import cn.telleto.android.digitize.pojo.StudyBookEntity
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo

class WanXianChuPurchaseHandler(private val activity: HomeModuleWanXianChuActivity) : Function1<AppPurchaseResultInfo, Unit> {
    override fun invoke(purchaseResultInfo: AppPurchaseResultInfo) {
        if (purchaseResultInfo.payStatus) {
            activity.productId?.let { prodId ->
                val cache: HashMap<String, StudyBookEntity> = DBStudyBookApi.descriptionCache
                // The existence check prevents a second save when the same successful result is
                // delivered again.
                if (!DBStudyBookApi.hasUserProduct(WelderexAppAccountApi.getCurrentLoginUserUid(), prodId)) {
                    DBStudyBookApi.saveUserProduct(prodId, WelderexAppEnvApi.getServertime())
                }
            }
        }
    }
}
