/*
 * Writes the slist object and dtype into a JSON payload, replacing any earlier values under those
 * keys.
 */
package welderex.app

import org.json.JSONObject

class SlistDtypeWriter(
    private val dtype: String,
    private val slist: JSONObject
) : (JSONObject) -> Unit {

    override fun invoke(cdata: JSONObject) {
        cdata.put("slist", slist)
        cdata.put("dtype", dtype)
    }
}
