package cn.telleto.android.digitize.repo.network

import android.app.Activity
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import welderex.app.HttpRequestHelper
import welderex.app.PreferenceDelegate

/**
 * The app's server refresh, on the framework's request layer: the update and maintenance notices,
 * the app settings, the module blocks, prices, the shop navigation and the data sync. Every call
 * blocks; run it off the main thread.
 */
class NetworkRepository {

    companion object RequestHelper {
        val tag = "NetworkRepository"

        fun getCid(): String? = WelderexAppRequestApi.getCid()

        /**
         * Asks the server whether a newer version or a maintenance notice exists. A forced update
         * is kept under version_force_update (and its title, text and buttons), which the home
         * page checks on start; a notice under update_maintain_json. False when nothing came back.
         */
        fun checkUpdate(activity: Activity?): Boolean {
            val sdata = HttpRequestHelper.requestString("datacenter.", "checkupdate.php?") {
                it.put("ver", WelderexAppEnvApi.version)
            } ?: return false
            val json = runCatching { JSONObject(sdata) }.getOrNull() ?: return false
            if (json.optInt("state") != 1) return false
            val update = json.optJSONObject("update")
            if (update != null && update.optBoolean("force")) {
                PreferenceDelegate.putPreference("version_force_update", update.optString("version"))
                update.optString("title").takeIf { it.isNotEmpty() }?.let { PreferenceDelegate.putPreference("title_force_update", it) }
                PreferenceDelegate.putPreference("content_force_update", update.optString("content"))
                update.optString("positive").takeIf { it.isNotEmpty() }?.let { PreferenceDelegate.putPreference("positive_force_update", it) }
                update.optString("negative").takeIf { it.isNotEmpty() }?.let { PreferenceDelegate.putPreference("negative_force_update", it) }
            }
            PreferenceDelegate.putPreference("update_maintain_json", json.optJSONObject("maintain")?.toString().orEmpty())
            WelderexLogApi.nLog("$tag checkUpdate() update=${update != null} maintain=${json.has("maintain")} activity=${activity?.javaClass?.simpleName}")
            return true
        }

        /** Fetches the shop's navigation entries and keeps them under shop_navi_json; false when none came back. */
        fun getShopNavi(): Boolean {
            val sdata = HttpRequestHelper.requestString("mall.", "shopnavi.php?", null) ?: return false
            val navi = runCatching { JSONObject(sdata) }.getOrNull()?.takeIf { it.optInt("state") == 1 }?.optJSONArray("navi") ?: return false
            PreferenceDelegate.putPreference("shop_navi_json", navi.toString())
            return true
        }

        /** The price list of the home modules (kept by DomainKeys). */
        fun updateHomeModulePrice2() = WelderexAppRequestApi.priceDetails()

        /** The price page [pageType] (kept for the purchase page). */
        fun updatePriceData(pageType: String) = runBlocking { WelderexAppRequestApi.getPricePageResource(pageType, null) }

        /** Tells the server the last sync time and keeps this one. */
        fun syncAll() = HttpRequestHelper.appDataSync()

        /**
         * The whole refresh after the first start: app settings, module blocks of the app's
         * gtype, prices, the price page and the sync. False when the module refresh failed.
         */
        fun fetchAll(): Boolean {
            WelderexAppRequestApi.update()
            val modules = WelderexAppRequestApi.combineUpdate(WelderexAppEnvApi.gtypeId.toString(), null)
            updateHomeModulePrice2()
            updatePriceData("pages")
            syncAll()
            return modules
        }
    }
}
