package welderex.app

import org.json.JSONObject

/** Request fields of a trial period: the product and order, and whether only to ask. */
class ExperienceParams(private val productId: String?, private val orderId: String?, private val isOnlyQuery: Boolean) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("productid", productId.orEmpty())
        cdata.put("orderid", orderId.orEmpty())
        cdata.put("action", if (isOnlyQuery) "query" else "get")
    }
}
