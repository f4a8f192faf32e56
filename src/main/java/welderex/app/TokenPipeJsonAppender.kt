/*
 * Writes token and pipe into a JSONObject, overwriting any existing values under those keys.
 */
package welderex.app

import org.json.JSONObject

internal class TokenPipeJsonAppender(
  private val token: String,
  private val pipe: String
) : Function1<JSONObject, Unit> {
  override operator fun invoke(it: JSONObject) {
    it.put("token", token)
    it.put("pipe", pipe)
    Unit
  }
}
