/*
 * Handles view clicks by switching on type and casting target to the screen that case expects.
 * Types 0, 3 and the default close their activity. Type 1 opens or loads review content from a
 * study fragment, type 2 builds a time picker once and then shows it, and type 4 only logs.
 * Whoever builds the listener fixes the pairing of type and target class, and a mismatched pair
 * fails with a ClassCastException at click time.
 */
package welderex.app

import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.exam.activity.ExamStartSplitActivity
import cn.telleto.android.digitize.module.exam.vm.ExamIndexViewModel
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragmentSplit
import cn.telleto.android.digitize.module.set.ui.StudyRemindActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.account.ui.WelderexResetPasswordActivity
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.lib.ocr.PhotoTranslationActivity
import com.welderex.log.api.WelderexLogApi
import com.welderex.policy.ui.UserFeedBackActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickDispatcher3(
  val target: Any,
  val type: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      0 -> (target as BaseActivity).finish()
      1 -> {
        val fragment = target as StudyReviewFragmentSplit
        // Camp-sourced books leave this screen for the exam activity in review mode, while every
        // other book loads its review data in place.
        if (ExamIndexViewModel.CheckinCampHelper.isCampSource(fragment.getBookId())) {
          val intent = Intent(fragment.context, ExamStartSplitActivity::class.java)
          intent.putExtra("extra_book_id", fragment.getBookId())
          intent.putExtra("extra_is_review_mode", true)
          fragment.startActivity(intent)
        } else {
          // The network is checked before any loading indicator shows, so an offline click only
          // shows the network error and starts no request.
          val isNetWorkAvailable = WelderexAppRequestApi.Companion.isNetworkAvailable(BaseApplication.instance)
          if (isNetWorkAvailable) {
            val msg = fragment.getString(R.string.loading)
            fragment.showLoading(msg, false)
            // Runs on Main so the UI calls after loadReviewData happen on the main thread; the
            // loading indicator is hidden on both the success and failure branches.
            fragment.launch(Dispatchers.Main) {
              val result = fragment.loadReviewData()
              if (result.isSuccessful) {
                fragment.hideLoading()
                fragment.showReviewData(result.data)
              } else {
                fragment.hideLoading()
                AppNavigator.showNoticeDialog(fragment.context, null, result.message, null, null, null, null)
              }
            }
          } else {
            AppNavigator.showNetworkError(fragment.context)
          }
        }
      }
      2 -> {
        val activity = target as StudyRemindActivity
        // The picker is built only on the first click and cached on the activity; later clicks
        // reuse it but still reload its data below.
        if (activity.timePicker == null) {
          val context = activity.currentActivity
          val layoutRes: Int = R.layout.picker_view_topview
          val title = activity.getString(R.string.title_time_picker)
          val selectListener = RemindTimeSelectListener(activity)
          // Lets the title layout listener reach the picker once it is built
          val pickerRef = Ref.ObjectRef<OptionsPicker<String>>()
          val config = PickerConfig()
          config.context = context
          config.selectListener = selectListener
          config.layoutRes = layoutRes
          config.customListener = PickerTitleListener(title, pickerRef)
          config.textGravity = 17
          config.lineSpacingMultiplier = 2.5F
          config.isDialog = false
          config.cancelable = true
          val pickerView = OptionsPicker<String>(config)
          pickerRef.element = pickerView
          activity.timePicker = pickerView
        }
        // One copy of timeArray is added per entry, so each first-level time pairs with the full
        // list; with 3 times this gives 3 lists of 3.
        val secondOptions = ArrayList<List<String>>()
        for (index in 0 until activity.timeArray.size) {
          val times = activity.timeArray
          secondOptions.add(times.toList())
        }
        val picker = activity.timePicker
        if (picker != null) {
          val times = activity.timeArray
          picker.setPickerData(times.toList(), secondOptions, null)
        }
        val shownPicker = activity.timePicker
        if (shownPicker != null) {
          shownPicker.show()
        }
      }
      3 -> (target as WelderexResetPasswordActivity).finish()
      4 -> {
        val activity = target as PhotoTranslationActivity
        WelderexLogApi.info(activity.getLogTag(), "click loading anim when loading...")
      }
      else -> (target as UserFeedBackActivity).finish()
    }
  }
}
