/*
 * A callback that writes the given oaid string into a JSONObject under the key oaid.
 */
package welderex.app

import org.json.JSONObject

internal class OaidJsonAppender(private val oaid: String) : Function1<JSONObject, Unit> {
  override operator fun invoke(it: JSONObject) {
    it.put("oaid", oaid)
    Unit
  }
}
