/*
 * Holds LiveData state for the coupon and membership-price screens. loadPrice, its one method,
 * marks loading on the calling thread and queries the price on the IO dispatcher inside
 * viewModelScope, so the coroutine is cancelled when the model is cleared. It then posts the first
 * one-time offer to several fields before clearing loading. Fields marked @JvmField are plain
 * public fields when used from Java.
 */
package welderex.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.HomeModuleInfo

import com.welderex.framework.repo.network.pojo.GenCouponBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CouponViewModel : BaseViewModel() {
    /**
     * Starts true, so observers see a loading state before loadPrice has run.
     */
    val loading = MutableLiveData(true)
    val loadingCopy = MutableLiveData(true)

    val priceSubInfo: MutableLiveData<HomeModuleInfo.HomeModulePriceInfo.HomeModulePriceSubInfo> = MutableLiveData()
    val couponList: MutableLiveData<ArrayList<GenCouponBean>> = MutableLiveData()
    val couponListCopy: MutableLiveData<ArrayList<GenCouponBean>> = MutableLiveData()
    val from = MutableLiveData("coupon_list")

    var coupon: GenCouponBean? = null
    val couponMatch = MutableLiveData(0)
    val refreshList = MutableLiveData(0)

    val genCoupon = MutableLiveData<GenCouponBean>()
    val message = MutableLiveData<String>()
    val inputCode = MutableLiveData<String>("")
    val genCouponResult = MutableLiveData<GenCouponBean>()
    val hint = MutableLiveData<String>("")

    /** The ctype of scan-to-pay when the server offers it; null offers none. */
    var qrPayCtype: String? = null

    @JvmField
    val showAccountView = MutableLiveData<Boolean>()
    @JvmField
    val showMemberRight = MutableLiveData<Boolean>()
    /** The one-time offer of the membership and the texts shown with it. */
    @JvmField
    val priceInfoData = MutableLiveData<HomeModuleInfo.HomeModulePriceInfo.HomeModulePriceSubInfo>()
    @JvmField
    val userFixedPrice = MutableLiveData<String>()
    @JvmField
    val priceActivateBroadcastText = MutableLiveData<String>()
    @JvmField
    val limitTimePurchaseInfo = MutableLiveData<GenCouponBean>()
    @JvmField
    val limitTimePurchaseCouponName = MutableLiveData<String>()

    /**
     * Reads the membership's price (grant 2568192) on IO and posts its one-time offer; loading
     * turns false when done, found or not.
     */
    fun loadPrice() {
        // This uses value, not postValue, so loadPrice must be called on the main thread; the
        // reset at the end uses postValue because it runs on an IO thread.
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // A null result, or one with no onetime entry, posts nothing, so every price field
            // keeps its previous value.
            val priceInfo = ModuleInfoStore.ModuleInfoQuery.getPriceInfo("2568192", null)
            // Takes the first entry whose payType is onetime; any later onetime entries are
            // ignored.
            priceInfo?.quantity_subs?.firstOrNull { it.payType == "onetime" }?.let { sub ->
                priceSubInfo.postValue(sub)
                priceInfoData.postValue(sub)
                userFixedPrice.postValue(sub.priceText)
                priceActivateBroadcastText.postValue(sub.priceInfo)
                // A null or empty limitTimePurchaseInfo posts nothing, so a coupon name posted
                // earlier stays in place.
                if (!sub.limitTimePurchaseInfo.isNullOrEmpty()) {
                    limitTimePurchaseCouponName.postValue(sub.limitTimePurchaseInfo)
                }
            }
            loading.postValue(false)
        }
    }
}
