/*
 * Loads coupon and price data into the view model. It fetches a coupon and builds its display
 * text, then reads price info on IO. For the first one-time subscription, it decides whether the
 * coupon applies, fetches an upgrade coupon, and posts a price difference and an info line.
 */
package welderex.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PriceLoader(private val viewModel: CouponViewModel) {
    suspend fun load() {
        val couponVersion = AppConstants.version
        val coupon = ApiRepository.fetchCoupon(null)
        viewModel.coupon = coupon
        // Assigned directly, so this part expects the main thread, while later updates use
        // postValue.
        viewModel.couponLiveData.value = coupon
        val couponName = viewModel.couponLiveData.value?.couponname ?: ""
        val purchaseMsg = viewModel.couponLiveData.value?.purchasemsg ?: ""
        // Missing fields become empty strings, so if both are missing the text is a single space.
        viewModel.couponText.value = "$couponName $purchaseMsg"
        val priceInfo = withContext(Dispatchers.IO) {
            ModuleInfoStore.ModuleInfoQuery.getPriceInfo("2568192", viewModel.getGson())
        }
        if (priceInfo != null) {
            //limit purchase
            priceInfo.quantity_subs?.let { subs ->
                subs.firstOrNull { it.payType == "onetime" }?.let { subPayType ->
                    val coupon = viewModel.coupon
                    // The coupon applies when applyall is "1", or when an entry matches the grant,
                    // the unlimited flag (null read as false) and a non-null equal quantity. For
                    // example, an entry with grant A, unlimited null, quantity 3 matches a
                    // subscription with grant A, unlimited false, quantity 3.
                    val matches = coupon?.applyall == "1" ||
                        coupon?.applylist?.any { apply ->
                            subPayType.grant == apply.grant &&
                                (apply.unlimited ?: false) == (subPayType.unlimited ?: false) &&
                                apply.quantity != null &&
                                subPayType.quantity == apply.quantity
                        } ?: false
                    if (matches) {
                        // A missing or unparseable price becomes 0.
                        subPayType.limitTimePurchaseCouponPrice = viewModel.coupon?.price?.toIntOrNull() ?: 0
                        subPayType.limitTimePurchaseInfo = viewModel.coupon?.purchasemsg ?: ""
                    } else {
                        subPayType.limitTimePurchaseCouponPrice = 0
                        subPayType.limitTimePurchaseInfo = null
                    }
                    viewModel.priceInfoLive.postValue(subPayType)

                    val upgradeCoupon = if (subPayType.payType != "upgrade") {
                        val upgradeVersion = AppConstants.version
                        val upgrade = ApiRepository.fetchCoupon(null)
                        viewModel.upgradeCoupon.postValue(upgrade)
                        upgrade
                    } else null
                    val priceText = subPayType.priceText?.toIntOrNull() ?: 0
                    val upgradePrice = upgradeCoupon?.price?.toIntOrNull() ?: 0
                    // For example, priceText "30" and upgrade price "10" post "20"; non-numeric
                    // values count as 0.
                    viewModel.priceDifference.postValue((priceText - upgradePrice).toString())
                    val priceInfoStr = subPayType.priceInfo ?: ""
                    if (priceInfoStr.isNotEmpty()) {
                        // Non-empty info gets a leading bullet, while empty info posts a bare
                        // newline.
                        viewModel.priceInfoText.postValue("●$priceInfoStr\n")
                    } else {
                        viewModel.priceInfoText.postValue("$priceInfoStr\n")
                    }
                }
            }
        }
    }
}
