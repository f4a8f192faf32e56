package welderex.app

import android.app.Activity
import com.welderex.policy.ui.AppMemberServicePolicyView

/**
 * Posted to the policy view so that, once attached, its policy name opens the policy page in
 * [activity].
 */
class PolicyViewInitTask(
    private val view: AppMemberServicePolicyView,
    private val activity: Activity
) : Runnable {
    override fun run() {
        view.bindPolicyPage(activity)
    }
}
