package welderex.app

import androidx.lifecycle.Observer
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment
import com.welderex.log.api.WelderexLogApi

/**
 * Rebuilds the home columns when the shared column flag turns true (a column was added, deleted
 * or moved), then clears the flag so one change is handled once.
 */
class HomeColumnObserver(private val fragment: HomeColumnFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        WelderexLogApi.error(fragment.TAG, "SharedVM:homeColumnUpdate:$value")
        if (value) {
            fragment.loadData2()
            fragment.sharedModel?.columnLiveData?.value = false
        }
    }
}
