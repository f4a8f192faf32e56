/*
 * Handles a view click by the kind fixed at construction: closing a web detail screen, switching a
 * dictionary keyboard's key labels between upper and lower case, opening the network settings,
 * restoring a picture clip to its original bitmap, or else closing a time picker. The target is
 * cast to the type its kind expects, so a target of another type throws ClassCastException when
 * the view is clicked.
 */
package welderex.app

// Kept out of the build (listed in excluded-sources.txt): the branches of ViewClickHandler whose
// targets are not in the build (AdWebDetailActivity,
// DictTestKeyboard, NetworkSettingActivity, PictureClipDialog) or are library-internal (wdullaer
// TimePickerDialog P/c0/X/o0, which the real library keeps for itself). Their lines stand as they
// were in ViewClickHandler.kt.

import android.content.Context
import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.auth.ui.AdWebDetailActivity
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragment
import cn.telleto.android.digitize.module.set.ui.NetworkSettingActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.lib.ocr.OcrHistoryActivity
import com.welderex.lib.ocr.widget.clip.dialog.PictureClipDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * kind picks the branch of onClick: 0, 2, 3 and 5 have their own, and every other value, such as 1
 * or 4, goes to the time picker branch.
 */
class ViewClickHandlerPending(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as AdWebDetailActivity
                activity.finishActivity()
            }
            2 -> {
                val keyboard = target as cn.telleto.android.digitize.widgets.DictTestKeyboard
                // letterViews must be set by the time of the click, since a null list throws
                // NullPointerException here.
                val list = keyboard.letterViews!!
                // Swap upper and lower case on every key label
                for (btn in list) {
                    val originalText = btn.text.toString()
                    val upperText = originalText.uppercase(Locale.getDefault())
                    val lowerText = originalText.lowercase(java.util.Locale.ROOT)
                    val resultStr = StringBuffer(originalText.length)
                    // Each character is compared with its upper-case form: if they are equal, the
                    // character is upper case or has no case and takes its lower form; otherwise
                    // it takes its upper form. For example, "aB1" gives "Ab1".
                    for (i in originalText.indices) {
                        if (originalText[i] == upperText[i]) resultStr.append(lowerText[i])
                        else resultStr.append(upperText[i])
                    }
                    btn.text = resultStr.toString()
                }
                // The flag is set to true on every press, also when the labels go back to their
                // first case.
                keyboard.isCaseSwitched = true
            }
            3 -> {
                val context = target as Context
                val intent = Intent(context, NetworkSettingActivity::class.java)
                context.startActivity(intent)
            }
            5 -> {
                val dialog = target as PictureClipDialog
                val binding = dialog.binding!!
                // Restore the original bitmap and reset the clip view
                binding.clipView.bitmap = binding.clipView.orgBitmap
                // Width and height are read from the restored bitmap before the compute steps
                // below run.
                binding.clipView.bitmapWidth = binding.clipView.bitmap.width
                binding.clipView.bitmapHeight = binding.clipView.bitmap.height
                binding.clipView.matrix.reset()
                binding.clipView.computeScale()
                binding.clipView.computeOffset()
                binding.clipView.computeClipBounds()
                binding.clipView.postInvalidate()
            }
            else -> {
                val dialog = target as TimePickerDialog
                if (dialog.P && dialog.c0()) {
                    dialog.X(false)
                } else {
                    dialog.o0()
                }
                // The dialog is dismissed whichever way the check above went.
                dialog.dismiss()
            }
        }
    }
}
