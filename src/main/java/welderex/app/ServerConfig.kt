package welderex.app

import com.welderex.framework.api.WelderexAppEnvApi
import org.json.JSONObject

/**
 * Where the back-end is, and the fields every request carries besides its own.
 */
object ServerConfig {

    /** The setting that names the back-end: the system property (set by the start command and the tests). */
    const val BASE_URL_PROPERTY = "welderex.server"

    /** Used when the setting is not given: the local back-end on this machine. */
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8800/"

    val baseUrl: String
        get() = (System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL).let { if (it.endsWith("/")) it else "$it/" }

    /** The address of one back-end host, e.g. "cms." → "<base>cms/". */
    fun getHost(domain: String): String = baseUrl + domain.removeSuffix(".") + "/"

    /**
     * The app's identity, the request time and the signature over the client id and that time.
     * Put after uid/auth/cid and before the request's own fields.
     */
    fun appendCommonParams(cdata: JSONObject) {
        val ts = WelderexAppEnvApi.ts
        cdata.put("atype", WelderexAppEnvApi.atypeId)
        cdata.put("gtype", WelderexAppEnvApi.gtypeId)
        cdata.put("ver", WelderexAppEnvApi.version)
        cdata.put("channel", WelderexAppEnvApi.channel.orEmpty())
        cdata.put("ts", ts)
        cdata.put("sign", RequestSigner.Signer.buildSignature(cdata.optString("cid"), ts))
    }
}
