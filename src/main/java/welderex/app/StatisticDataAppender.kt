package welderex.app

import org.json.JSONArray
import org.json.JSONObject

/** Request fields of the usage statistics upload: the labels. */
class StatisticDataAppender(private val labelData: JSONArray) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("labels", labelData)
    }
}
