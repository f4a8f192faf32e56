/*
 * Declares the purchase operations a payment backend provides: single purchase, batch purchase,
 * restore, and purchase query. The purchase and query calls report an AppPurchaseResultInfo
 * through an optional callback. The isRetry flag marks a repeated attempt.
 */
package welderex.app

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo
import org.json.JSONArray

interface PaymentFlow {
    fun startPurchase(activity: FragmentActivity?, productId: String?, title: String?, price: String?, orderId: String?, subscriptionType: Boolean?, errorMsg: JSONArray?, isRetry: Boolean, token: String?, customParam: String?, callback: Function1<in AppPurchaseResultInfo, Unit>?)

    /**
     * Accepts a raw payment response of any type, or null.
     */
    fun onPayResult(payResp: Any?)

    fun startBatchPurchase(activity: FragmentActivity?, productIdList: List<String>?, packageName: String?, priceStr: String?, currency: String?, isAutoSubscription: Boolean?, productType: JSONArray?, isRetry: Boolean, token: String?, customParam: String?, callback: Function1<in AppPurchaseResultInfo, Unit>?)

    fun restorePurchases(activity: FragmentActivity)

    fun queryPurchase(activity: FragmentActivity?, productId: String, unionId: Int, customParam: String, order: String, callback: Function1<in AppPurchaseResultInfo, Unit>?)

    /**
     * Takes the request code, result code and intent from the hosting activity's result callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
