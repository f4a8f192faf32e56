/*
 * Fills a JSON object with the action "get" and the content type, goods id, quantity and address
 * id. JSONObject.put replaces any value already stored under these keys.
 */
package welderex.app

import org.json.JSONObject

class GoodsQueryBody(
    private val contentType: String,
    private val goodsId: String,
    private val quantity: Int,
    private val addressId: String
) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("action", "get")
        cdata.put("ctype", contentType)
        cdata.put("goods_id", goodsId)
        cdata.put("quantity", quantity)
        cdata.put("address_id", addressId)
    }
}
