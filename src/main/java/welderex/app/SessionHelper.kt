package welderex.app

import cn.telleto.android.digitize.app.BaseApplication

/**
 * Tells the open pages that the signed-in account changed, through the app-wide shared view model:
 * the home page checks the account's state again.
 */
object SessionHelper {
    fun notifyLoginChanged() {
        BaseApplication.instance.getAppViewModelProvider().get(SharedViewModel::class.java)
            .checkAccountStatusAsync.postValue(true)
    }
}
