/*
 * When observed data changes, logs the value and starts loading home data through the fragment's
 * launch, passing a new, empty role code list.
 */
package welderex.app

import androidx.lifecycle.Observer

import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment

import com.welderex.log.api.WelderexLogApi

import kotlinx.coroutines.launch

class HomeDataObserver(val fragment: HomeColumnFragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val value = t as String?
        WelderexLogApi.error(fragment.logTag, "SharedVM:homeDataUpdated:$value")
        val validRoleCodeList = ArrayList<String>()
        fragment.launch {
            loadHomeData(fragment, validRoleCodeList)
        }
    }
}
