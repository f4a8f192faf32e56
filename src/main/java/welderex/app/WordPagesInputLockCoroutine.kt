/*
 * A suspend function object that finds the activity's cached view_pager and enables user swiping
 * exactly when inputLocked is false. If the view is missing, or is not a ViewPager2, the cast
 * throws.
 */
package welderex.app

import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import kotlinx.coroutines.CoroutineScope

internal class WordPagesInputLockCoroutine(
    val activity: WordPagesActivity,
    val inputLocked: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.findCachedView(R.id.view_pager) as ViewPager2).let {
            it.isUserInputEnabled = !inputLocked
        }
    }
}
