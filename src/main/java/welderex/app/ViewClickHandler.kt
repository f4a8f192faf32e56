/*
 * Serves one click listener for two screens, chosen by kind. Kind 1 starts a study review load on
 * StudyReviewFragment, and kind 4 leaves edit mode or closes OcrHistoryActivity. Any other kind
 * does nothing. target is cast to the screen type for its kind, so a mismatched pair throws
 * ClassCastException.
 */
package welderex.app

import android.view.View
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.welderex.lib.ocr.OcrHistoryActivity

class ViewClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val fragment = target as StudyReviewFragment
                if (!v.isEnabled) return
                // When isEducationalDevicesFreeApp is true, the network check is skipped.
                // Otherwise, having no network shows the error and returns before any loading
                // dialog appears.
                if (!WelderexAppRequestApi.isNetworkAvailable(BaseApplication.instance) &&
                    !WelderexAppEnvApi.isEducationalDevicesFreeApp
                ) {
                    AppNavigator.showNetworkError(fragment.context)
                    return
                }
                // The dialog is shown before the launch, and the loader then runs on the main
                // dispatcher in the fragment's scope.
                fragment.showLoadingDialogWithText(fragment.getString(R.string.loading), false)
                fragment.launch(Dispatchers.Main) {
                    StudyReviewLoader(fragment).load()
                }
            }
            4 -> {
                val activity = target as OcrHistoryActivity
                // Only a value of true leaves edit mode; false or null finishes the activity.
                // postValue applies the change later on the main thread.
                if (activity.viewModel.editMode.value == true) {
                    activity.viewModel.editMode.postValue(false)
                } else {
                    activity.finish()
                }
            }
        }
    }
}
