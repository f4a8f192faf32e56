package welderex.app

import org.json.JSONObject

/** Request fields of the module-structure update: the gtype and the versions held ({dtype: v}). */
class CombineUpdateCdata(private val gtype: String, private val dtypes: JSONObject) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("gtype", gtype)
        cdata.put("dtypes", dtypes)
    }
}
