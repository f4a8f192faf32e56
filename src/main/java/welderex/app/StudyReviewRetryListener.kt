/*
 * Dialog click handler for a study-review fragment. It dismisses the dialog, shows a loading
 * message, and then launches ReviewSyncCoroutine2 for that fragment on the IO dispatcher. The
 * button index is ignored.
 */
package welderex.app

import android.content.DialogInterface
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragmentSplit
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StudyReviewRetryListener(private val fragment: StudyReviewFragmentSplit) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        with(fragment) {
            di?.dismiss()
            showLoading(getString(R.string.loading), false)
            launch(Dispatchers.IO) {
                ReviewSyncCoroutine2(this@with)
            }
        }
    }
}
