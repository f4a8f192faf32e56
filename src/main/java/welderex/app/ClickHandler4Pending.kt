package welderex.app

// Kept out of the build (listed in excluded-sources.txt): the case of ClickHandler4 whose target
// screen is not in the build (CourseKeywordLearingAdapter, CourseKeywordLearningInfo). Its line
// stands as it was in ClickHandler4.kt; move it back into that when when its screen joins.

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import cn.telleto.android.digitize.module.collection.adapter.CollectionSubstanceItemAdapter
import cn.telleto.android.digitize.module.home.adapter.CourseKeywordLearingAdapter
import cn.telleto.android.digitize.module.purchase.ui.ExperiencePeriodFragment
import cn.telleto.android.digitize.pojo.CourseKeywordLearningInfo
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.widget.AppAudioPlayView
import java.util.Calendar

internal class ClickHandler4Pending(
        private val kind: Int, private val target: Any?, private val payload: Any?
) : View.OnClickListener {

    /**
     * kind decides how target and payload are cast. A mismatched pair throws ClassCastException on
     * click, even for kind 0.
     */
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as CourseKeywordLearingAdapter).onItemClickListener?.invoke(payload as CourseKeywordLearningInfo)
        }
    }
}
