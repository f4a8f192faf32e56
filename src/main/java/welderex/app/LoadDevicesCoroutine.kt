/*
 * Fetches the device list on the IO dispatcher while a loading indicator is shown, then fills the
 * activity's adapter and sets the visibility of the title button and the empty view. Every step
 * after await touches views, so the calling coroutine needs a context that allows that.
 */
package welderex.app

import android.view.View

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.account.ui.WelderexDevicesActivity
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun loadDevices(activity: WelderexDevicesActivity, scope: CoroutineScope) {
    activity.showLoading(R.string.loading)
    val deferred = scope.async(Dispatchers.IO) { WelderexAppRequestApi.devices() }
    val pair = deferred.await()
    activity.hideLoading()
    WelderexLogApi.uLog("devices manager getDevices devices count=${pair.devices?.size ?: 0}")
    // Any state other than 1 shows the server message and treats the list as null, so the adapter
    // gets null and the empty view appears.
    val devices = if (pair.state == 1) {
        pair.devices
    } else {
        WelderexAppUiApi.showSnackbar(activity.window, pair.msg)
        null
    }
    activity.devicesAdapter?.setNewData(devices)
    (activity.binding as ActivityDevicesBinding).titleBar.rightButton.visibility =
        if ((devices?.size ?: 0) <= 1) View.GONE else View.VISIBLE
    (activity.binding as ActivityDevicesBinding).emptyView.visibility =
        if ((devices?.size ?: 0) > 0) View.GONE else View.VISIBLE
}
