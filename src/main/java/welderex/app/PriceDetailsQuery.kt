package welderex.app

import com.welderex.framework.api.WelderexAppEnvApi
import org.json.JSONObject

/** Request fields of the price list: the md5 of the prices held, so an unchanged list is not sent again. */
object PriceDetailsQuery : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("md5", DomainKeys.DomainKeyHelper.cachedPriceDetails?.optString("md5").orEmpty())
        cdata.put("atype", WelderexAppEnvApi.atypeId)
    }
}
