package welderex.app

import org.json.JSONObject

/** Request fields of a training-camp clock-in: the camp and the days checked in. */
class CheckInParams(private val nid: String?, private val checkInDays: Int) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        if (!nid.isNullOrEmpty()) cdata.put("nid", nid)
        cdata.put("action", "clockin")
        cdata.put("days", checkInDays)
    }
}
