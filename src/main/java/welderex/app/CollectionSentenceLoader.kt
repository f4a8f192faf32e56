/*
 * Fetches dictionary details for the view model's pending ids and stores each one in the local
 * sentence table. It then reloads the collection list from the database and hands it to the
 * fragment. The request and the database writes run on Dispatchers.Default, and the fragment is
 * updated after withContext returns. A missing cid, a blocked or empty request, a state other than
 * 1 or a caught exception gives null or an empty list, and the fragment is then left untouched.
 * The counter is never reset here, so each successful call adds to its current value.
 */
package welderex.app

import android.text.TextUtils
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.collection.ui.CollectionSentenceMainFragment
import cn.telleto.android.digitize.repo.database.impl.CollectionDao
import cn.telleto.android.digitize.repo.network.NetworkRepository
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class CollectionSentenceLoader(
    private val mode: Int,
    private val fragment: CollectionSentenceMainFragment,
    private val counter: IntRef
) {
    // Fetches the pending sentences, caches them in the local database and refreshes the fragment with the summed counts.
    suspend fun load() {

        // A null or empty pending list means there is nothing to fetch, so no request is made.
        val uwids = fragment.viewModel.pendingItems
        if (uwids.isNullOrEmpty())
            return

        val entities = withContext(Dispatchers.Default) {
            val dtype = fragment.itemType.toString()
            val viewModel = fragment.viewModel
            // itemId must be non-null; this line comes before the try block, so a null here throws
            // out of load instead of being logged.
            val targetId = fragment.itemId!!
            try {
                val user = WelderexAppAccountApi.getLoginUserInfo()
                val params = JSONObject()
                // uid and auth are sent only for a logged-in user whose uid is non-empty and not
                // "0"; otherwise the request goes without them.
                if (user != null && !user.uid.isNullOrEmpty() && user.uid != "0") {
                    params.put("uid", user.uid)
                    params.put("auth", user.auth)
                }
                val cid = NetworkRepository.RequestHelper.getCid()
                // Without a cid the request is abandoned and null is returned, which ends load
                // with no update.
                if (!cid.isNullOrEmpty()) params.put("cid", cid) else return@withContext null
                params.put("dtype", dtype)
                val ja = JSONArray()
                for (uwid in uwids) ja.put(uwid)
                params.put("qs", ja)
                ServerConfig.appendCommonParams(params)
                val url = ApiUrlFactory.buildUrl("cms.", "mgetdict.php?", WelderexAppEnvApi.ts)
                var response: String? = null
                if (!url.isNullOrEmpty()) {
                    // The request is sent only when the call-limit check passes and the protocol
                    // has been agreed to; an empty body counts as no response and is not recorded
                    // as a call.
                    if (!HttpRequestHelper.onApiCallLimitedCheck(url))
                        WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                    else if (WelderexAppEnvApi.isAgreeWelderexProtocol())
                        response = WelderexRequestClient.requestNetData(url, params.toString(), true, true)
                            ?.takeIf { it.isNotEmpty() }
                            ?.also { HttpRequestHelper.recordApiCall(url) }
                    else
                        WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                }
                var entities: List<MultiItemEntity> = emptyList()
                if (!response.isNullOrEmpty()) {
                    val json = JSONObject(response)
                    // State 1 carries the details. State -1 stores the server time from the
                    // response, or 0 when it is missing or not a number, and leaves entities
                    // empty, so this call shows nothing. Any other state also gives an empty list.
                    when (json.optInt("state")) {
                        1 -> {
                            val details = json.optJSONObject("details")
                            for (uwid in uwids) {
                                // Pending ids with no entry in details are skipped.
                                if (!details.has(uwid)) continue
                                val data = details.getString(uwid)
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        val collectHead = JSONObject(data).optString("collectHead")
                                        // Database writes are serialized through the shared lock.
                                        // A detail that is not a JSON object, or a failed write, is
                                        // only logged, and the remaining ids are still stored.
                                        synchronized(CollectionDao) {
                                            val sqLiteDatabase = BaseApplication.getDatabase(true)
                                            sqLiteDatabase?.execSQL(
                                                "replace into table_sentence(uwid,data,collectHead) VALUES(?,?,?);",
                                                arrayOf(uwid, data, collectHead)
                                            )
                                        }
                                    } catch (e: Exception) {
                                        WelderexLogApi.exception(CollectionDao.logTag, e)
                                    }
                                }
                            }
                            // The shown list comes from this database query rather than straight
                            // from the response, and a null result becomes an empty list.
                            entities = CollectionDao.loadCollectionSentences(WelderexAppAccountApi.getCurrentLoginUserUid(), dtype, targetId, mode, viewModel, null) ?: emptyList()
                        }
                        -1 -> {
                            WelderexAppEnvApi.setServertime(json.optString("servertime").toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("本地时间偏差较大，校准时间重新请求")
                        }
                    }
                }
                return@withContext entities
            } catch (e: Exception) {
                WelderexLogApi.exception(NetworkRepository.RequestHelper.tag, e)
            }
            return@withContext null
        }

        if (entities.isNullOrEmpty())
            return

        fragment.entities = entities
        // Every entity must be a TitleExpandableItem whose subtitle is a numeric string, or the
        // cast or parse throws out of load. For example, subtitles "3" and "5" add 8 to the
        // counter.
        for (item in entities) counter.element += (item as TitleExpandableItem).subtitle!!.toInt()
        CollectionSentenceMainFragment.refreshEntries(fragment, fragment.entities, counter.element)
    }
}
