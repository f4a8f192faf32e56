package com.welderex.policy.api

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Html
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.policy.listener.OnWelderexAccountCancellationListener

/**
 * The app's pages about itself: web pages (policies, introductions), feedback and the about box.
 */
class WelderexUserPolicyApi {
    companion object {
        private const val TAG = "WelderexUserPolicyApi"

        /**
         * Opens url in the browser. fileName and atype name the page and the app it is for; the
         * url alone decides what is shown.
         */
        fun showWebPage(activity: Activity?, url: String?, fileName: String?, atype: String?) {
            if (activity == null || url.isNullOrEmpty()) return
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                WelderexLogApi.exception(TAG, e)
            }
        }

        /**
         * Lets the user write feedback, starting with content, and sends it to the server's
         * feedback service; a toast says whether it arrived.
         */
        fun showFeedbackPage(activity: Activity?, content: String? = null) {
            if (activity == null || activity.isFinishing) return
            val input = EditText(activity)
            input.setHint(R.string.policy_feedback_hint)
            input.minLines = 3
            if (!content.isNullOrEmpty()) {
                input.setText(content)
                input.setSelection(content.length)
            }
            AlertDialog.Builder(activity)
                .setTitle(R.string.policy_feedback_title)
                .setView(input)
                .setPositiveButton(R.string.policy_feedback_send) { dialog, _ ->
                    val message = input.text.toString().trim()
                    dialog.dismiss()
                    if (message.isEmpty()) return@setPositiveButton
                    WelderexAppThreadApi.executeTask {
                        val reply = WelderexAppRequestApi.feedback(message, null)
                        WelderexLogApi.info(TAG, "feedback state=${reply.state} msg=${reply.msg}")
                        WelderexAppThreadApi.executeUiTask {
                            WelderexAppUiApi.showToast(if (reply.isSuccess) R.string.policy_feedback_sent else R.string.policy_feedback_failed)
                        }
                    }
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /** The user services agreement, a page that ships with the app. */
        fun showUserServicesAgreement(activity: Activity?, atype: String?) =
            showLocalPage(activity, R.string.setting_user_agreement, "user_agreement.html")

        /** The privacy policy, a page that ships with the app. */
        fun showUserPrivacyPolicy(activity: Activity?, atype: String?) =
            showLocalPage(activity, R.string.setting_privacy_policy, "privacy_policy.html")

        /** Help, a page that ships with the app. */
        fun showHelpPage(activity: Activity?) = showLocalPage(activity, R.string.setting_help, "help.html")

        /** The page assets/policy/[fileName] as text, under [title]. */
        private fun showLocalPage(activity: Activity?, title: Int, fileName: String) {
            if (activity == null || activity.isFinishing) return
            val html = WelderexAppFileApi.getAssetFileText("policy/$fileName").orEmpty()
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT))
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /**
         * The about box: the app's name and version.
         */
        fun showAppAboutPage(activity: Activity?) {
            if (activity == null || activity.isFinishing) return
            AlertDialog.Builder(activity)
                .setTitle(activity.applicationInfo.loadLabel(activity.packageManager))
                .setMessage(activity.getString(R.string.policy_about_version, versionName(activity)))
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /**
         * The account cancellation page: says what cancelling removes; confirming tells listener.
         */
        fun showAppAccountCancellationPage(activity: Activity?, listener: OnWelderexAccountCancellationListener) {
            if (activity == null || activity.isFinishing) return
            AlertDialog.Builder(activity)
                .setTitle(R.string.welderex_account_cancellation_request)
                .setMessage(R.string.account_cancellation_confirm)
                .setPositiveButton(android.R.string.ok) { _, _ -> listener.onAccountCancellation() }
                .setNegativeButton(R.string.title_cancel, null)
                .show()
        }

        private fun versionName(context: Context): String {
            return try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }
    }
}
