package welderex.app

import android.net.Uri

import com.welderex.framework.api.WelderexAppEnvApi

import kotlin.jvm.internal.Lambda

import org.json.JSONObject

/**
 * Copies the named query parameters of a Uri into a JSONObject,
 * then adds the environment's "ts" value.
 */
class QueryParamInjector(
    val paramNames: Set<String>,
    val uri: Uri
) : Lambda<Unit>(1), Function1<JSONObject, Unit> {

    override fun invoke(cdata: JSONObject) {
        for (paramName in paramNames) {
            // An absent parameter gives null, and org.json removes the key on a null put.
            cdata.put(paramName, uri.getQueryParameter(paramName))
        }
        // Written last, so it replaces any query parameter named "ts".
        cdata.put("ts", WelderexAppEnvApi.ts)
    }
}
