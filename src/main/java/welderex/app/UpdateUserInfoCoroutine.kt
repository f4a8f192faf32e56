/*
 * Shows a loading indicator, then fetches user info on the IO dispatcher. Both outcomes hide the
 * indicator, but only state 1 refreshes the user and account views and calls onUserInfoUpdated.
 */
package welderex.app

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.account.ui.WelderexUserCenterActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.updateUserInfoCoroutine(activity: WelderexUserCenterActivity) {
    activity.showLoading(R.string.update_user_info)
    // async followed at once by await suspends until the request returns. The view updates below
    // then resume in the caller's context.
    val serverData = async(Dispatchers.IO) { loadUserInfoCoroutine() }.await()
    if (serverData.state == 1) {
        activity.hideLoading()
        WelderexUserCenterActivity.updateUserViews(activity)
        WelderexUserCenterActivity.updateAccountViews(activity)
        activity.onUserInfoUpdated()
    } else {
        activity.hideLoading()
    }
}
