/*
 * Fills a JSON object with a finish action and this order id, replacing any existing values.
 */
package welderex.app

import org.json.JSONObject

class OrderFinishLambda(
  private val orderId: String
):(JSONObject) -> Unit {
  override fun invoke(it: JSONObject) {
    with(it) {
      put("action", "finish")
      put("order_id", orderId)
    }
  }
}
