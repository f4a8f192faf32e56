package welderex.app

import org.json.JSONObject

/** Request fields of the device list; with remove, the client id to sign out. */
class DevicesParams(private val remove: Boolean, private val removeCid: String?) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("action", if (remove) "remove" else "list")
        if (remove) cdata.put("removecid", removeCid)
    }
}
