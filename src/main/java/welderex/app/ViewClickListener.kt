/*
 * One click listener serves several screens: clickId picks a branch, and target is cast to the
 * type that branch expects. A target of any other type throws ClassCastException when the click
 * happens. A clickId outside 0 to 5 falls through to the feedback-submit branch.
 */
package welderex.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View

import androidx.core.content.ContextCompat

import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.module.home.ui.CourseKeywordLearningFragment
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragmentSplit
import cn.telleto.android.digitize.module.robot.ui.RobotChatActivity
import cn.telleto.android.digitize.module.robot.ui.RobotChatActivity.ClearHistoryConfirmListener
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.account.ui.WelderexSetPasswordActivity
import com.welderex.framework.api.WelderexAppKeyboardApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.lib.ocr.OcrRecognitionActivity
import com.welderex.policy.ui.UserFeedBackActivity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewClickListener(
    private val target: Any,
    val clickId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // clickId selects the screen whose click is handled; target is that screen's object
        when (clickId) {
            0 -> {
                // Opens word search using the keyword learning fragment's context.
                val fragmentCal = target as CourseKeywordLearningFragment
                fragmentCal.startActivity(
                    Intent(
                        fragmentCal.context,
                        WordSearchActivity::class.java
                    )
                )
            }

            1 -> {
                (target as StudyReviewFragmentSplit).selectTab(TabType.TAB_ALL)
            }

            2 -> {
                // Asks for confirmation first, and the listener receives the activity so that
                // history is cleared only after the user confirms.
                val robotChatActivity = target as RobotChatActivity
                AppNavigator.showConfirmDialog(
                    robotChatActivity.baseActivity,
                    R.string.title_prompt,
                    R.string.confirm_clear_all_history,
                    R.string.title_confirm,
                    ClearHistoryConfirmListener(robotChatActivity)
                )
            }

            3 -> {
                // target holds the options popup captured by the caller, which may not exist yet
                ((target as Ref.ObjectRef<*>).element as OptionsPopup?)?.dismiss()
            }

            4 -> {
                val immediateActivity = target as WelderexSetPasswordActivity
                immediateActivity.finish()
            }

            5 -> {
                val activity = target as OcrRecognitionActivity
                // If camera permission is missing, the launcher asks for it and the camera does
                // not open here; otherwise the camera opens at once.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    activity.openCamera()
                }
            }

            else -> {
                val feedBackActivity = target as UserFeedBackActivity
                // The keyboard is hidden before the input is checked, so the toast or the
                // submission happens with the keyboard closed.
                WelderexAppKeyboardApi.hideKeyboard((feedBackActivity.getBinding() as ActivityUserFeedBackBinding).feedbackInput)

                val editable = (feedBackActivity.getBinding() as ActivityUserFeedBackBinding).feedbackInput.text
                // Null, empty or whitespace-only text shows the empty-feedback toast; for example,
                // "   " counts as empty.
                if (editable.isNullOrEmpty() || (editable.isNotEmpty() && editable.isBlank())) {
                    WelderexAppUiApi.showToast(feedBackActivity.getString(R.string.feedback_msg_empty))
                } else {
                    // Submission runs on the main dispatcher through the activity's launch, with
                    // the input's current Editable.
                    feedBackActivity.launch(Dispatchers.Main) {
                        submitFeedback(feedBackActivity, editable)
                    }
                }
            }
        }
    }
}
