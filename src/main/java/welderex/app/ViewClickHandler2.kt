/*
 * One click listener that chooses its action by clickId and casts target to the type that action
 * needs. The actions are navigating with directions, hiding a suggestion guide, opening or
 * preparing an exam review, closing an activity, and toggling the photo-translation torch. Callers
 * must pair each id with a matching target, because a mismatch throws ClassCastException only when
 * the view is clicked.
 */
package welderex.app

import android.content.Intent
import android.hardware.camera2.CaptureRequest
import android.view.View
import android.widget.LinearLayout
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.dict.ui.SearchSuggestionFragment
import cn.telleto.android.digitize.module.exam.activity.ExamStartSplitActivity
import cn.telleto.android.digitize.module.exam.vm.ExamIndexViewModel
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragmentSplit
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.account.ui.WelderexOtherLoginActivity
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.lib.ocr.PhotoTranslationActivity
import com.welderex.log.api.WelderexLogApi
import com.welderex.policy.ui.UserComplaintActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewClickHandler2(val target: Any, val clickId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickId) {
            0 -> {
                // clickId 0 expects NavDirections; the clicked view, possibly null, is passed with
                // them.
                val action = target as NavDirections
                Navigation.b(action, view)
            }
            1 -> {
                // The lookup result is cast straight to LinearLayout, so an absent view makes this
                // throw.
                with(target as SearchSuggestionFragment) {
                    (findCachedViewById(R.id.ll_suggest_guide) as LinearLayout).visibility = View.GONE
                }
            }
            2 -> {
                with(target as StudyReviewFragmentSplit) {
                    // A disabled or null view makes the click do nothing.
                    if (view?.isEnabled == true) {
                        // If exam data for the book is already present, the exam screen opens
                        // directly with review mode off; otherwise the data must be fetched first.
                        if (ExamIndexViewModel.hasExamData(getBookId())) {
                            startActivity(
                                Intent(context, ExamStartSplitActivity::class.java)
                                    .putExtra("extra_book_id", getBookId())
                                    .putExtra("extra_is_review_mode", false)
                            )
                        } else {
                            // Fetching needs network; without it only the network-error dialog
                            // appears and no loading message is shown.
                            if (WelderexAppRequestApi.isNetworkAvailable(BaseApplication.instance)) {
                                showLoading(getString(R.string.loading), false)
                                // ReviewStartCoroutine runs on the main dispatcher, after the
                                // loading message is already visible.
                                launch(Dispatchers.Main) {
                                    ReviewStartCoroutine(this@with)
                                }
                            } else {
                                DialogFactory.showNetworkError(context)
                            }
                        }
                    }
                }
            }
            3 -> {
                // clickId 3 closes the login activity.
                with(target as WelderexOtherLoginActivity) {
                    finish()
                }
            }
            4 -> {
                with(target as PhotoTranslationActivity) {
                    // Each branch swaps the flash icon first, then sets FLASH_MODE and reissues
                    // the repeating preview request so the change takes effect.
                    if (isFlashOn) {
                        binding.ivFlash.setImageResource(R.drawable.ic_flash_off)
                        try {
                            previewRequestBuilder?.set(
                                CaptureRequest.FLASH_MODE,
                                CaptureRequest.FLASH_MODE_OFF
                            )
                            previewRequestBuilder?.build()?.let { captureSession?.setRepeatingRequest(it, null, null) }
                            // The flag changes only if nothing above throws; with a null builder
                            // or session the safe calls are skipped and the flag still flips.
                            isFlashOn = false
                        } catch (e: Exception) {
                            // The error is logged with the activity's tag and message and is not
                            // rethrown.
                            WelderexLogApi.error(logTag, e.message)
                        }
                    } else {
                        binding.ivFlash.setImageResource(R.drawable.ic_flash_on)
                        try {
                            previewRequestBuilder?.set(
                                CaptureRequest.FLASH_MODE,
                                CaptureRequest.FLASH_MODE_TORCH
                            )
                            previewRequestBuilder?.build()?.let { captureSession?.setRepeatingRequest(it, null, null) }
                            isFlashOn = true
                        } catch (e: Exception) {
                            WelderexLogApi.error(logTag, e.message)
                        }
                    }
                }
            }
            else -> {
                // Every clickId other than 0 to 4, including negative values, ends here and
                // expects a UserComplaintActivity, which is closed.
                with(target as UserComplaintActivity) {
                    finish()
                }
            }
        }
    }
}
