package welderex.app

import androidx.lifecycle.MutableLiveData

import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.HomeModuleInfo

import com.welderex.framework.repo.network.pojo.GenCouponBean

/**
 * Screen state for coupon lists. The Copy fields keep a second list and loading flag beside the
 * primary ones, and both loading flags start true.
 */
class CouponViewModel : BaseViewModel() {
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
    /**
     * Starts as an empty string, not null.
     */
    val inputCode = MutableLiveData<String>("")
    val genCouponResult = MutableLiveData<GenCouponBean>()
    val hint = MutableLiveData<String>("")
}
