/*
 * Fills a request JSONObject in place with login or bind fields, chosen by which credentials are
 * present. A third-party openId is checked first, then a password, then a verify code. Flash-login
 * token, mobile and ticket fields are added after that, independently of the chosen branch.
 * Preference values are read through delegates each time the builder is invoked.
 */
package welderex.app

import android.text.TextUtils
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import org.json.JSONObject

class LoginBindJsonBuilder(
    val providerType: Int,
    val openId: String?,
    val bindToken: String?,
    val verifyCode: String?,
    val password: String?,
    val account: String?,
    val email: String?,
    val flashToken: String?,
    val flashMob: String?,
    val flashTicket: String?
) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        if (!openId.isNullOrEmpty()) {
            if (!bindToken.isNullOrEmpty()) {
                cdata.put("", bindToken)
                cdata.put("vcode", verifyCode)
                cdata.put("action", "bind")
            }
            cdata.put("openId", openId)
            // Only provider types 0 to 3 add a provider field; any other value leaves it out.
            when (providerType) {
                0 -> {
                    cdata.put("provider", "qq")
                }
                1 -> {
                    cdata.put("provider", "weibo")
                }
                2 -> {
                    cdata.put("provider", "wechat")
                    // Read through PreferenceDelegate with an empty string as its second argument.
                    // An empty value adds nothing.
                    val wechatSetting by PreferenceDelegate("0063", "")
                    if (wechatSetting.isNotEmpty()) {
                        cdata.put(
                            "",
                            wechatSetting
                        )
                    }
                }
                3 -> {
                    cdata.put("provider", "")
                }
            }
        } else if (!password.isNullOrEmpty()) {
            cdata.put("", bindToken)
            val isSupportAccountLogin by PreferenceDelegate("0020", false)
            if (isSupportAccountLogin) {
                if (!TextUtils.isEmpty(account)) {
                    cdata.put("account", account)
                }
            }
            cdata.put("email", email)
            // The password is sent as the result of getMD5String, not as given.
            cdata.put(
                "pwdcode",
                WelderexAppStringApi.getMD5String(password)
            )
        } else if (!verifyCode.isNullOrEmpty()) {
            cdata.put("", bindToken)
            cdata.put("vcode", verifyCode)
            cdata.put("action", "bind")
        }

        if (!flashToken.isNullOrEmpty()) {
            // The isShangdi flag switches both the token key ("aliflashtoken" or "flashtoken") and
            // the bind action below.
            if (WelderexAppEnvApi.isShangdi) {
                cdata.put("aliflashtoken", flashToken)
            } else {
                cdata.put("flashtoken", flashToken)
            }

            // 上次登录账号的手机号，没有时取绑定的手机号
            var needlogin =
                WelderexAppAccountApi.getLastLoginUserInfo()?.mobile
            // Only a null mobile triggers the fallback to mobile_binding. An empty mobile does not
            // fall back and is then skipped by the empty check.
            if (needlogin == null) {
                needlogin =
                    WelderexAppAccountApi.getLastLoginUserInfo()?.mobile_binding
            }
            if (!needlogin.isNullOrEmpty()) {
                cdata.put(
                    "",
                    needlogin
                )
            }

            // JSONObject.put replaces an existing key, so this flash action overwrites any "bind"
            // action set above.
            if (!openId.isNullOrEmpty()) {
                if (WelderexAppEnvApi.isShangdi) {
                    cdata.put("action", "aliflashbind")
                } else {
                    cdata.put("action", "flashbind")
                }
            }
        }

        // The flash mobile and flash ticket are added whenever present, even without a flash
        // token.
        if (!flashMob.isNullOrEmpty()) {
            cdata.put("flashmob", flashMob)
        }

        if (!flashTicket.isNullOrEmpty()) {
            cdata.put("flashticket", flashTicket)
        }
    }

}
