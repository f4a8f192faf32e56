/*
 * Fills a JSONObject for a verification-code request: the action, the account under "mob" for
 * mobile or "email" otherwise, and the code under "vcode".
 */
package welderex.app

import org.json.JSONObject

class VerifyCodeAction(
  private val `$account`: String,
  private val `$code`: String,
  private val `$isMobile`: Boolean,
) : (JSONObject) -> Unit {
  public override fun invoke(`$this$buildObject`: JSONObject) {
    `$this$buildObject`.put("action", "verifycode")
    if (`$isMobile`) {
      `$this$buildObject`.put("mob", `$account`)
    } else {
      `$this$buildObject`.put("email", `$account`)
    }

    `$this$buildObject`.put("vcode", `$code`)
  }
}
