package welderex.app

import com.welderex.account.ui.WelderexOtherLoginActivity

/**
 * 第三方登录
 */

class ThirdPartyLoginHandler(
    val provider: String?,
    val activity: WelderexOtherLoginActivity
) : Function4<String?, String?, String?, String?, Unit> {
    /**
     * qq, weibo and huawei map to codes 0, 1 and 3; wechat, null and unknown providers do nothing.
     * name is passed before avatar.
     */
    override fun invoke(openId: String?, uid: String?, avatar: String?, name: String?) {
        when (provider) {
            "qq" -> WelderexOtherLoginActivity.thirdPartyLogin(
                activity,
                0,
                openId,
                name,
                avatar
            )

            "wechat" -> Unit
            "weibo" -> WelderexOtherLoginActivity.thirdPartyLogin(
                activity,
                1,
                openId,
                name,
                avatar
            )

            "huawei" -> WelderexOtherLoginActivity.thirdPartyLogin(
                activity,
                3,
                openId,
                name,
                avatar
            )
        }
    }
}
