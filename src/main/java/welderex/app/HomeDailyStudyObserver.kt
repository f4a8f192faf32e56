/*
 * Reacts to the shared daily-study update flag: on true it recomputes daily study progress from
 * the adapter's current data, then sets the shared refresh flag back to false.
 */
package welderex.app

import androidx.lifecycle.Observer
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment
import com.welderex.log.api.WelderexLogApi

class HomeDailyStudyObserver(private val fragment: HomeColumnFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The cast throws for any value that is not a Boolean, null included.
        val success = value as Boolean
        WelderexLogApi.error(fragment.TAG, "SharedVM:homeDailyStudyDataUpdate:$success")
        if (success) {
            fragment.getHomeModelViewModel().updateDailyStudyProgress(fragment.columnAdapter?.data)
            fragment.sharedModel?.refreshLiveData?.value = false
        }
    }
}
