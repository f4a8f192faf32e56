/*
 * Writes an unbind request for a mobile number into JSON, using the voice action name when voice
 * is set.
 */
package welderex.app

import org.json.JSONObject

class UnbindMobAction(private val voice: Boolean, private val mobile: String) : (JSONObject) -> Unit {

    override fun invoke(cdata: JSONObject) {
        cdata.put("action", if (voice) "voicevunbindmob" else "unbindmob")
        cdata.put("mob", mobile)
    }
}
