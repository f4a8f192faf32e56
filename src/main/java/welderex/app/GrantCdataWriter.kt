/*
 * Fills a JSON payload with the grant, video id, kc id and dtype, plus the cert from the order
 * info found for the same grant.
 */
package welderex.app

import com.welderex.framework.api.WelderexAppAuthApi
import org.json.JSONObject

class GrantCdataWriter(
    private val grant: String,
    private val videoId: String,
    private val kcId: String,
    private val dtype: String
) : (JSONObject) -> Unit {

    override fun invoke(cdata: JSONObject) {
        cdata.put("grant", grant)
        cdata.put("videoid", videoId)
        cdata.put("kc", kcId)
        val orderInfo = WelderexAppAuthApi.getOrderInfo(grant)
        // With no order info the value is null, and org.json's put then removes any cert key
        // instead of storing null.
        cdata.put("cert", orderInfo?.cert)
        cdata.put("dtype", dtype)
    }
}
