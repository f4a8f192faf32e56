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
     * extra is passed before modelName.
     */
    override fun invoke(id: String?, secret: String?, modelName: String?, extra: String?) {
        when (provider) {
            "qq" -> WelderexOtherLoginActivity.thirdPartyLogin(
                activity,
                0,
                id,
                extra,
                modelName
            )

            "wechat" -> Unit
            "weibo" -> WelderexOtherLoginActivity.thirdPartyLogin(
                activity,
                1,
                id,
                extra,
                modelName
            )

            "huawei" -> WelderexOtherLoginActivity.thirdPartyLogin(
                activity,
                3,
                id,
                extra,
                modelName
            )
        }
    }
}
