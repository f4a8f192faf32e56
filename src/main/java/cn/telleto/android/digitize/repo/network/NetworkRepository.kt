package cn.telleto.android.digitize.repo.network

import android.app.Activity
import cn.telleto.android.digitize.repo.database.impl.CollectionDao
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import cn.telleto.android.digitize.pojo.DictData
import cn.telleto.android.digitize.pojo.WordExtraInfo
import welderex.app.DictDataCache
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

        /**
         * Makes the favourites kept on this device before sign-in (uid "0") the signed-in
         * account's own: their folders and entries move to the account's uid.
         */
        fun verifyCollection() {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            CollectionDao.transferCategoriesToUser(uid)
            CollectionDao.transferWordsToUser(uid)
        }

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

        /**
         * The entry page of [info]'s uwid (dict/getword.php, with the look-up statistics): state
         * 1 brings the entry's data, which the page shows; other states say why not (-12 sign in,
         * -14 account error, -16 free limit reached). State 0 when nothing came back.
         */
        fun requestWordData(info: WordExtraInfo?, statistic: JSONArray?): DictData {
            val uwid = info?.word_uwid
            if (uwid.isNullOrEmpty()) return DictData(0)
            val sdata = HttpRequestHelper.requestString("dict.", "getword.php?") {
                it.put("uwid", uwid)
                it.put("dtype", info.gtype ?: WelderexAppEnvApi.gtypeId.toString())
                if (!info.auto_uwid.isNullOrEmpty()) it.put("auto", info.auto_uwid)
                if (statistic != null) it.put("statistic", statistic)
            } ?: return DictData(0)
            val json = runCatching { JSONObject(sdata) }.getOrNull() ?: return DictData(0)
            return DictData(json.optInt("state")).apply {
                this.uwid = uwid
                gtype = info.gtype
                wordData = json.optJSONObject("data")?.toString()
                if (state == 1) DictDataCache.saveData(this)
            }
        }

        /**
         * The stroke-order picture (SVG text) of the character [key] from the server
         * (dict/getsvg.php; [animated] asks for the drawn-in-order form), for a device without
         * the stroke lexicon; null when none came back.
         */
        fun fetchSvg(key: String, animated: Boolean): String? {
            val sdata = HttpRequestHelper.requestString("dict.", "getsvg.php?") {
                it.put("key", key)
                it.put("anim", if (animated) 1 else 0)
            } ?: return null
            return runCatching { JSONObject(sdata) }.getOrNull()?.takeIf { it.optInt("state") == 1 }?.optString("svg")
        }

        /** The paid suggestions for [q] (dict/paywebsugg.php) as the suggestion page reads them; null when none came back. */
        fun requestPaySuggest(q: String): ByteArray? =
            HttpRequestHelper.requestString("dict.", "paywebsugg.php?") { it.put("q", q) }?.toByteArray()

        /** The word tapped in an entry page, with its neighbours (dict/getclickword.php); empty when none came back. */
        fun getClickWord(dtype: String, uwid: String?, prev: String?, next: String?): ByteArray =
            HttpRequestHelper.requestString("dict.", "getclickword.php?") {
                it.put("dtype", dtype)
                it.put("uwid", uwid.orEmpty())
                it.put("prev", prev.orEmpty())
                it.put("next", next.orEmpty())
            }?.toByteArray() ?: ByteArray(0)

        /** The look-up statistics of [qs] for the page's chart (dict/getchajustatistic.php); null when none came back. */
        fun getChajuStatistic(gtype: String, type: String, word: String, qs: List<String>): ByteArray? =
            HttpRequestHelper.requestString("dict.", "getchajustatistic.php?") {
                it.put("dtype", gtype)
                it.put("type", type)
                it.put("q", word)
                it.put("qs", JSONArray(qs))
            }?.toByteArray()
    }
}
