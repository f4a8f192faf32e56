package welderex.app

import org.json.JSONObject

/** Request fields of the install attribution: the tracking id. */
class TrackIdJsonAppender(private val trackId: String) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("idfa", trackId)
    }
}
