package welderex.app

import org.json.JSONArray
import org.json.JSONObject

/** Request fields of a purchase receipt: the receipt, the order and the grant(s) bought. */
class ReceiptNotifyRequest(
    private val receiptData: String,
    private val orderId: String?,
    private val grant: String?,
    private val grants: List<String>?
) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("receipt", receiptData)
        cdata.put("oid", orderId.orEmpty())
        if (!grant.isNullOrEmpty()) cdata.put("grant", grant)
        if (!grants.isNullOrEmpty()) cdata.put("grants", JSONArray(grants))
    }
}
