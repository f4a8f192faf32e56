/*
 * Click handler for the login screen's title bar. Without an openId or a mobile binding, it
 * dismisses the login actions and, if authorisation is pending, first starts the given intent.
 * Otherwise it switches the screen to the phone-binding layout with a close icon. Both paths then
 * clear the account fields held in LoginManager.
 */
package welderex.app

import android.app.Activity
import android.content.Intent
import android.view.View

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

class TitleBarClickListener(
    private val intent: Intent?,
    private val activity: Activity,
    private val binding: LoginLayoutBinding,
    private val title: String?
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (LoginManager.openId.isNullOrEmpty() || !LoginManager.mobileBinding) {
            if (LoginManager.authPending) {
                intent?.let {
                    activity.startActivity(it)
                }
            }
            LoginManager.loginActions.dismiss()
        } else {
            // A null or empty title leaves the title text empty.
            binding.titleText.text = title.takeUnless { it.isNullOrEmpty() }.orEmpty()
            binding.titleIcon.setImageResource(R.drawable.account_ic_title_close)
            binding.bindPhoneLayout.visibility = View.VISIBLE
            binding.loginLayout.visibility = View.GONE
        }
        // These fields are reset only after the branch above has read openId.
        LoginManager.accountType = null
        LoginManager.openId = null
        LoginManager.accountName = null
        LoginManager.accountIcon = null
    }
}
