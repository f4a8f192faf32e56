/*
 * Exposes the app data sync request as one shared no-argument function object.
 */
package welderex.app

import com.welderex.framework.api.WelderexAppRequestApi

class AppDataSyncAction : () -> Unit {
    override fun invoke() {
        WelderexAppRequestApi.appDataSync()
    }

    companion object {
        @JvmField
        val DATA_SYNC_ACTION = AppDataSyncAction()
    }
}
