/*
 * Sets the Compose state to true only for a non-null order that is not being refunded; a null
 * order gives false.
 */
package welderex.app

import androidx.compose.runtime.MutableState

import com.welderex.shop.pojo.ShopOrderInfo

class ShopOrderRefundStateUpdater(private val state: MutableState<Boolean>) :
    (ShopOrderInfo?) -> Unit {

    override fun invoke(orderInfo: ShopOrderInfo?) {
        state.value = orderInfo != null && !orderInfo.isOrderRefunding
    }
}
