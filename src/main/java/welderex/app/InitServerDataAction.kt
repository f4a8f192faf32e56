/*
 * Runs the home screen's startup server work each time initServerData is read. A shared boolean
 * reference acts as a skip flag. When the flag is false, the getter checks for updates and reads a
 * persisted restart flag, reporting it to onRestartRet. It continues into onComplete,
 * authorization and the sync requests only when no restart is pending. Afterwards the skip flag is
 * cleared and the elapsed time is logged.
 */
package welderex.app

import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.repo.network.NetworkRepository
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.log.api.WelderexLogApi
import kotlin.jvm.internal.Ref

class InitServerDataAction(val activity: MainActivity, val onRestartRet: ((Boolean) -> Unit)?, val onComplete: (() -> Unit)?, val model: HomeModelViewModel, t: Ref.BooleanRef) {
    val s = t
    /**
     * A getter with no backing field: every read repeats the whole sequence, and the value itself
     * is only Unit.
     */
    val initServerData: Unit
        get() {
            try {
                // If the flag is true, the first read skips the requests and then clears the flag,
                // so the next read does perform them.
                if (!s.element) {
                    val helper = NetworkRepository.RequestHelper
                    helper.checkUpdate(activity)
                    // Reads the stored preference, which is false when the key has never been
                    // written.
                    val restart by PreferenceDelegate("need_restart_main_page", false)
                    onRestartRet?.invoke(restart)
                    // a pending restart ends here without resetting the flag
                    if (restart) {
                        return
                    }
                    onComplete?.invoke()
                    WelderexAppRequestApi.auth(listOf("2568192"))
                    NetworkRepository.RequestHelper.getShopNavi()
                    NetworkRepository.RequestHelper.updateHomeModulePrice2()
                    NetworkRepository.RequestHelper.updatePriceData("pages")
                    helper.syncAll()
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HomeModelViewModel.logTag, e)
            }
            s.element = false
            // The current time is cut to whole seconds before model.homeResourceCheckTimeGap is
            // subtracted.
            WelderexLogApi.error(HomeModelViewModel.logTag, "initServerData() spend time = " + (System.currentTimeMillis() / 1000 - model.homeResourceCheckTimeGap))
        }
}
