/*
 * Writes a cancel action and the order id into the given JSON object, replacing any existing
 * values for those keys.
 */
package welderex.app

import org.json.JSONObject

class CancelOrderAction(private val orderId: String) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        json.put("action", "cancel")
        json.put("order_id", orderId)
    }
}
