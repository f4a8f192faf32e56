package welderex.app

import org.json.JSONArray

/** JSON pieces sent with requests. */
object DataJsonWriter {

    /** The look-up statistics of one entry: an array holding its uwid (empty for none). */
    fun buildUwidArray(uwid: String?): JSONArray {
        val array = JSONArray()
        if (!uwid.isNullOrEmpty()) array.put(uwid)
        return array
    }
}
