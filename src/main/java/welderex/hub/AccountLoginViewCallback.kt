package welderex.hub

import com.welderex.framework.base.AppBaseApplication
import com.welderex.policy.api.WelderexUserPolicyApi

/**
 * The privacy link of the sign-in channels shown inside a one-key page: opens the privacy policy.
 */
class AccountLoginViewCallback : () -> Boolean {
    override fun invoke(): Boolean {
        WelderexUserPolicyApi.showUserPrivacyPolicy(AppBaseApplication.application.currentActivity, null)
        return true
    }

    companion object {
        @JvmField
        val INSTANCE = AccountLoginViewCallback()
    }
}
