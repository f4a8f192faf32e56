package welderex.app

import org.json.JSONObject

/** Request fields of text-to-speech: the text. */
class CdataBuilder(private val prompt: String) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("text", prompt)
    }
}
