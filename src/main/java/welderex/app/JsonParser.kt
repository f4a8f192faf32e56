package welderex.app

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/** Reading JSON text that may not be JSON. */
object JsonParser {
    /** The JSON object [text] holds, or null when it is empty or not a JSON object. */
    fun toJSONObject(text: String?): JSONObject? {
        if (text.isNullOrEmpty()) return null
        return try {
            JSONObject(text)
        } catch (e: JSONException) {
            null
        }
    }

    /** Whether [text] is a JSON object or array. */
    fun isJson(text: String?): Boolean {
        if (text.isNullOrBlank()) return false
        return try {
            val value = JSONTokener(text).nextValue()
            value is JSONObject || value is JSONArray
        } catch (e: JSONException) {
            false
        }
    }
}
