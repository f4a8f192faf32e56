/*
 * Fills request JSON with the cancel action, a nowwp flag of 1 and this order id.
 */
package welderex.app

import org.json.JSONObject

class CancelOrderAction2(private val orderId: String) : (JSONObject) -> Unit {
    override operator fun invoke(cdata: JSONObject) {
        cdata.put("action", "cancel")
        cdata.put("nowwp", 1)
        cdata.put("order_id", orderId)
    }
}
