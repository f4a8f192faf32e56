package welderex.app

import androidx.lifecycle.Observer
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Recomputes the learning progress of the home columns (read from the database, off the main
 * thread) when the shared progress flag turns true, then clears the flag.
 */
class HomeProgressObserver(private val fragment: HomeColumnFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        WelderexLogApi.error(fragment.TAG, "SharedVM:homeProgressUpdate:$value")
        if (value) {
            val columns = fragment.columnAdapter?.data?.toList()
            fragment.launch(Dispatchers.IO) {
                fragment.getHomeModelViewModel().updateLearningProgress(columns)
            }
            fragment.sharedModel?.progressLiveData?.value = false
        }
    }
}
