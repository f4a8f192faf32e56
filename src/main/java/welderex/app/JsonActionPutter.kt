/*
 * Writes "action" into the given JSON object every time, and adds "notice" only when ext is
 * non-null, non-empty and not "0".
 */
package welderex.app

import org.json.JSONObject

class JsonActionPutter(action: String, ext: String?): (JSONObject) -> Unit {
    val action = action
    val ext = ext

    override fun invoke (cdata: JSONObject) {
        cdata.put("action", action)
        val ext=ext
        if (ext != null && ext.length!=0 && ext!="0") {
            cdata.put("notice", ext)
        }
    }
}
