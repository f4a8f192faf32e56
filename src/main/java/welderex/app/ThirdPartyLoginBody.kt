/*
 * Fills a JSON request body for a third-party login. It sets provider from the login type, then
 * openId, and adds action forcebind when forceBind is true.
 */
package welderex.app

import org.json.JSONObject

internal class ThirdPartyLoginBody(
        private val loginType: Int,
        private val openId: String,
        private val forceBind: Boolean,
) : (JSONObject) -> Unit {

    override fun invoke(cdata: JSONObject) {
        // A loginType outside 0 to 3 adds no provider, but the body still gets openId and, if
        // requested, the action.
        when (loginType) {
            LOGIN_TYPE_QQ -> {
                cdata.put("provider", "qq")
            }
            LOGIN_TYPE_WEIBO -> {
                cdata.put("provider", "weibo")
            }
            LOGIN_TYPE_WECHAT -> {
                cdata.put("provider", "wechat")
                // For WeChat only, wx_openId comes from the stored setting "0063" and is sent
                // only when non-empty.
                val wxOpenId by PreferenceDelegate("0063", "")
                if (wxOpenId.isNotEmpty()) {
                    cdata.put("wx_openId", wxOpenId)
                }
            }
            LOGIN_TYPE_HUAWEI -> {
                cdata.put("provider", "huawei")
            }
        }
        // JSONObject.put replaces any openId already in cdata rather than adding a second one.
        cdata.put("openId", openId)
        if (forceBind) {
            cdata.put("action", "forcebind")
        }
    }

    private companion object {
        const val LOGIN_TYPE_QQ = 0
        const val LOGIN_TYPE_WEIBO = 1
        const val LOGIN_TYPE_WECHAT = 2
        const val LOGIN_TYPE_HUAWEI = 3
    }
}
