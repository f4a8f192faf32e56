/*
 * Fills a list-query JSONObject with the action, paging values and order status. pageNo is counted
 * from zero here and sent one higher, so page 0 goes out as 1.
 */
package welderex.app

import com.welderex.shop.pojo.OrderState
import org.json.JSONObject

class OrderListRequestBuilder(
    val pageNo: Int,
    val pageSize: Int,
    val state: OrderState
) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        data.put("action", "getmylist")
        data.put("pageNo", pageNo + 1)
        data.put("pageSize", pageSize)
        data.put("status", state.status)
    }
}
