package welderex.app

import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.shop.pojo.OrderState
import com.welderex.shop.pojo.ShopOrderInfo
import com.welderex.shop.pojo.ShopOrderListRspInfo

/** The signed-in user's mall orders on the mall server (mall.`mallorder.php`). */
class ShopOrderRepo {

    /** One page (pageNo from 0) of the user's orders in [state]. */
    fun getOrderList(pageNo: Int, pageSize: Int, state: OrderState): ShopOrderListRspInfo =
        WelderexAppRequestApi.jsonBeanRequest("mall.", "mallorder.php?", OrderListRequestBuilder(pageNo, pageSize, state))

    /** Sends the order's action to the server; true when it was taken. */
    suspend fun submitShopOrder(info: ShopOrderInfo): Boolean = ShopOrderActionLambda(info).invoke()
}
