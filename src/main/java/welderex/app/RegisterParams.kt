package welderex.app

import org.json.JSONObject

/** Request fields asking for the user's registration in a training camp. */
class RegisterParams(private val nid: String?) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        if (!nid.isNullOrEmpty()) cdata.put("nid", nid)
        cdata.put("action", "register")
    }
}
