/*
 * Reloads the fragment's data when the shared structure flag turns true, at most once per second,
 * then sets the flag back to false.
 */
package welderex.app

import androidx.lifecycle.Observer
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment
import com.welderex.log.api.WelderexLogApi

class HomeStructObserver(private val fragment: HomeColumnFragment) : Observer<Any> {
    override fun onChanged(t: Any) {
        val homeStructUpdate = t as Boolean
        WelderexLogApi.error(fragment.TAG, "SharedVM:homeStructUpdate:$homeStructUpdate")
        val currentTime = System.currentTimeMillis()
        // For example, with lastTime 5000 and now 5800 the gap of 800 ms is under 1000, so a true
        // value is ignored and the flag stays true.
        if (homeStructUpdate && currentTime - fragment.lastTime > 1000L) {
            fragment.loadData2()
            fragment.lastTime = System.currentTimeMillis()
            fragment.sharedModel?.structLiveData?.setValue(false)
        }
    }
}
