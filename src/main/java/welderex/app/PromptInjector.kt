/*
 * Writes the held prompt into a JSON payload under "prompt", replacing any value already there.
 */
package welderex.app

import org.json.JSONObject

class PromptInjector(private val prompt: String) : Function1<JSONObject, Unit> {
    override fun invoke(payload: JSONObject) {
        payload.put("prompt", prompt)
    }
}
