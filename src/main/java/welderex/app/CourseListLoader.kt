/*
 * Loads the tikuzhan course data off the main thread, keeps only the usable entries, tags their
 * links and publishes the result and a selected course pair into the shared CourseRepo. load()
 * runs fetchTikuzhan() on Dispatchers.IO, filters the ielts and toefl lists and writes
 * repo.courses. It then fills repo.selected, which reads repo.courses back, so courses must be
 * written first. fetchTikuzhan() builds the cdata JSON, sends it only when the URL, call-limit and
 * protocol checks all pass, and parses the reply with Moshi.
 */
package welderex.app

import cn.telleto.android.digitize.pojo.TikuzhanRequestBean
import cn.telleto.android.digitize.repo.network.NetworkHook
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppUserLabelInfo
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CourseListLoader(
    val repo: CourseRepo,
    val refreshOnly: Boolean?,
) {
    suspend fun load() {
        val fetched = withContext(Dispatchers.IO) { fetchTikuzhan() }
        fetched?.openAppletsdetails
        val real = fetched?.list
        // An ielts entry stays if it has an unexpired end time and a non-empty link, or if its
        // adCategory is "1", whatever its expiry or link.
        val ielts = real?.ielts?.filter { c ->
            (c.endTime != null && !CourseRepo.isExpired(c.endTime) &&
                    !c.linkUrl.isNullOrEmpty()) ||
                    c.adCategory == "1"
        }
        // A toefl wrapper stays only if it holds a course, its adType is not 1 and that course has
        // an unexpired end time; the link is not checked here.
        val toefl = real?.toefl?.filter { w ->
            val c = w.course ?: return@filter false
            w.adType != 1 && c.endTime != null && !CourseRepo.isExpired(c.endTime)
        }
        // Stays null when the response has no list, and that null then clears repo.courses below.
        val filtered = real?.let {
            TikuzhanRequestBean.TikuzhanDataInfo().also {
                it.ielts = ielts
                it.toefl = toefl
            }
        }
        // Links are changed in place on the fetched objects, so a link ending in ?id=5 becomes
        // ?id=5&from=hd; empty links are left as they are.
        filtered?.ielts?.forEach {
            if (!it.linkUrl.isNullOrEmpty()) it.linkUrl += "&from=hd"
        }
        filtered?.toefl?.forEach {
            it.course?.let { c -> if (!c.linkUrl.isNullOrEmpty()) c.linkUrl += "&from=hd" }
        }
        repo.courses.value = filtered
        // Only false takes this branch; both true and null fall to the else branch.
        if (refreshOnly == false) {
            val tag = WelderexAppEnvApi.userTagData
            if (!tag.isNullOrEmpty()) {
                // Any failure while parsing the tag or choosing a course is swallowed, and
                // repo.selected stays unchanged.
                runCatching {
                    REQ.jsonParser()
                    val user = Gson().fromJson(tag, AppUserLabelInfo::class.java)
                    if (user != null) {
                        val value = repo.courses.value
                        // The ielts keyword is tested first, so a grade that names both picks the
                        // ielts course; CachedRes takes the toefl course first and the ielts
                        // course second.
                        repo.selected.value = when {
                            user.grade?.contains("雅思") == true -> CachedRes(
                                null,
                                value?.ielts?.firstOrNull(),
                            )
                            user.grade?.contains("托福") == true -> CachedRes(
                                value?.toefl?.firstOrNull()?.course,
                                null,
                            )
                            else -> CachedRes(
                                null,
                                null,
                            )
                        }
                    }
                }
            }
        } else {
            // Picks the first toefl course that passes the earlier filter and also has a non-empty
            // link, and the first ielts entry that passes the same test as above.
            val value = repo.courses.value
            val toeflCourse = value?.toefl?.firstOrNull { w ->
                val c = w.course ?: return@firstOrNull false
                w.adType != 1 && c.endTime != null && !CourseRepo.isExpired(c.endTime) &&
                        !c.linkUrl.isNullOrEmpty()
            }?.course
            val ieltsCourse = value?.ielts?.firstOrNull { c ->
                (c.endTime != null && !CourseRepo.isExpired(c.endTime) &&
                        !c.linkUrl.isNullOrEmpty()) ||
                        c.adCategory == "1"
            }
            repo.selected.value = CachedRes(
                toeflCourse,
                ieltsCourse,
            )
        }
    }

    private fun fetchTikuzhan(): TikuzhanRequestBean? {
        val url = ApiUrlFactory.buildUrl(
            "datacenter.", "gettikuzhan.php?", WelderexAppEnvApi.ts)
        try {
            WelderexLogApi.debug(HttpRequestHelper.TAG,
                "jsonBeanRequest() T::class.java=${TikuzhanRequestBean::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]")
            // Credentials go into cdata only for a logged-in user whose uid is non-empty and not
            // "0".
            val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
            val cdataJson = JSONObject()
            if (loginUserInfo != null) {
                if (!loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                    cdataJson.put("uid", loginUserInfo.uid)
                    cdataJson.put("auth", loginUserInfo.auth)
                    cdataJson.put("mob", loginUserInfo.mobile)
                }
            }
            val cid = HttpRequestHelper.getCid()
            // With no cid the request is skipped, and the method falls through to the failure
            // bean.
            if (!cid.isNullOrEmpty()) {
                cdataJson.put("cid", cid)
                // the signer here is null, so this call always throws
                ServerConfig.appendCommonParams(cdataJson)
                // The hook sees cdata after the common params are added and before it is
                // serialized, so its changes are sent.
                val cdataHook: ((JSONObject) -> Unit)? = NetworkHook
                cdataHook?.invoke(cdataJson)
                val cdata = cdataJson.toString()
                val result: TikuzhanRequestBean? = if (url.isNullOrEmpty()) {
                    null
                } else if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                    WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                    null
                } else if (WelderexAppEnvApi.isAgreeWelderexProtocol) {
                    val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                    val bean = if (!sdata.isNullOrEmpty()) {
                        try {
                            if (!sdata.isNullOrEmpty()) {
                                val adapter = WelderexAppJsonApi.moshi.adapter(TikuzhanRequestBean::class.java)
                                try {
                                    adapter.fromJson(sdata)
                                } catch (e: Exception) {
                                    WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                    null
                                }
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            WelderexLogApi.eLog(HttpRequestHelper.TAG + "->requestServerData() url=" + url +
                                    " cdata=" + cdata + " sdata=" + sdata)
                            WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                            null
                        }
                    } else {
                        null
                    }
                    // The call is recorded against the limit only when the reply parsed into a
                    // bean.
                    if (bean != null) {
                        HttpRequestHelper.recordApiCall(url)
                    }
                    bean
                } else {
                    WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                    null
                }
                val baseBean = result as? AppBaseRequestBean
                if (baseBean != null) {
                    // A state -1 reply is not returned: the server time is stored, or 0 when it
                    // can't be parsed, and the failure bean follows. A null result also reaches
                    // the failure bean.
                    if (baseBean.state != -1) {
                        return result
                    }
                    WelderexAppEnvApi.servertime = baseBean.servertime?.toLongOrNull() ?: 0L
                    WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(HttpRequestHelper.TAG, e)
        }
        // Every path that does not return a parsed bean ends here, with state -17 and a no-network
        // prompt, so this method does not return null.
        val bean = TikuzhanRequestBean::class.java.newInstance()
        bean.state = -17
        AppBaseApplication.showRequestFailedPrompt(
            R.string.hub_prompt_no_network, bean)
        return bean
    }
}
