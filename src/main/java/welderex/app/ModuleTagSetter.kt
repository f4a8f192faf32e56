/*
 * Tags request JSON with the module field set to "app".
 */
package welderex.app

import org.json.JSONObject

object ModuleTagSetter : (JSONObject) -> Unit {
    override operator fun invoke(cdata: JSONObject) {
        cdata.put("module", "app")
    }
}
