/*
 * Loads a course's units for the lesson unit screen and then fills its header. It first reconnects
 * the media client if needed, then on the IO dispatcher it publishes any encrypted cached course
 * and keeps its md5. Next it reads module info to find a bundled lexicon file, and only when that
 * yields nothing does it request the course from the server, caching any reply that carries course
 * info. Each source that succeeds sets viewModel.lessonChapter, rebuilds the download list, posts
 * it to contentLiveData and launches showLessonUnits, so the list can be posted twice, once from
 * cache and once from the server. After the IO block returns, the cover, titles and tint are
 * applied from whichever chapter was assigned last.
 */
package welderex.app

import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.lib.lesson.module.introduce.LessonUnitListActivity
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import com.welderex.lib.lesson.pojo.LessonNetBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 课程单元加载：解析课程数据、准备下载列表。
 */
suspend fun LessonUnitListActivity.loadLessonUnit() {
    // A connection is made only when the browser is missing or disconnected, so a live connection
    // is kept.
    val mediaBrowser = viewModel.mediaClient.mediaBrowser
    if (mediaBrowser == null || !mediaBrowser.isConnected) {
        viewModel.mediaClient.connect(MediaConnectionCallback(viewModel))
    }
    withContext(Dispatchers.IO) {
        // The parameter is not read; the launch moves the view work in showLessonUnits from the IO
        // context onto lifecycleScope, whose dispatcher is the main thread.
        fun onSequenceList(lessonSequenceList: List<*>) {
            lifecycleScope.launch {
                showLessonUnits()
            }
        }

        // 本地缓存的课程数据
        var md5: String? = ""
        // Any failure in the cache read is logged here, and loading goes on to the module and
        // server steps.
        runCatching {
            val atypeId = WelderexAppEnvApi.atypeId.toString()
            // The cache is keyed by atypeId and downloadType (empty when null), the same pair that
            // saveValue writes after a server reply.
            val cacheJson = CipherUtil.cryptoHelper.getValue(atypeId, viewModel.downloadType.orEmpty())
                ?.let { WelderexAppStringApi.getSafeString(it) }
            if (cacheJson != null) {
                // An empty cached string counts as no cache, and a parse error is logged and gives
                // null, so nothing is posted from the cache.
                val lesson: LessonNetBean? = if (cacheJson.isEmpty()) {
                    null
                } else {
                    val adapter = WelderexAppJsonApi.moshi.adapter(LessonNetBean::class.java)
                    try {
                        adapter.fromJson(cacheJson)
                    } catch (e: Exception) {
                        WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                        null
                    }
                }
                if (lesson != null) {
                    md5 = lesson.md5
                    viewModel.lessonChapter = lesson.courseinfo
                    val sequenceList = viewModel.buildDownloadList()
                    viewModel.contentLiveData.postValue(sequenceList)
                    onSequenceList(sequenceList)
                }
            }
        }.onFailure {
            WelderexLogApi.exception(viewModel.TAG, it)
        }

        // 先读取模块信息，再从词库或服务器获取单元数据
        var moduleInfo: LessonChapterInfo? = null
        // With no downloadType, moduleInfo stays null and the server path below is always taken.
        if (!viewModel.downloadType.isNullOrEmpty()) {
            val downloadType = viewModel.downloadType!!
            moduleInfo = runCatching {
                val gtypeId = WelderexAppEnvApi.gtypeId.toString()
                val domain = DomainKeys.DomainKeyHelper.getModuleDomain(gtypeId)
                val modeJsonStr = CipherUtil.cryptoHelper.getValue(domain, downloadType)
                    ?.let { WelderexAppStringApi.getSafeString(it) }
                WelderexLogApi.debug(DomainKeys.DomainKeyHelper.getLogTag(), "getAppModuleInfo() gtypeId=$gtypeId $downloadType->$modeJsonStr")
                // A Gson parse error inside runCatching is logged and turns into a null
                // moduleInfo.
                if (!modeJsonStr.isNullOrEmpty()) {
                    AudioStore.gsonProvider.get()
                    Gson().fromJson(modeJsonStr, LessonChapterInfo::class.java)
                } else {
                    null
                }
            }.onFailure {
                WelderexLogApi.exception(DomainKeys.DomainKeyHelper.getLogTag(), it)
            }.getOrNull()
        }

        var lessonUnitStr: String? = null
        if (!moduleInfo?.id.isNullOrEmpty()) {
            // For a module id "abc" and downloadType "x", this reads file "x.json" from dictionary
            // "abc.lesson"; a missing dictionary gives null.
            lessonUnitStr = WelderexAppLexiconApi.getADict("${moduleInfo!!.id}.lesson")?.readText("${viewModel.downloadType}.json")
        }
        // The server is used when there is no module id, no dictionary, or an empty file.
        if (lessonUnitStr.isNullOrEmpty()) {
            val requestParams = CourseRequestParams(viewModel.downloadType, md5, null)
            val courseUrl = ApiUrlFactory.buildUrl("cms.", "getcourse.php?", WelderexAppEnvApi.ts)
            var requestedBean: LessonNetBean? = null
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanRequest() T::class.java=${LessonNetBean::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                val cdata = JSONObject()
                // Account fields are added only for a logged-in user whose uid is non-empty and
                // not "0".
                if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                    cdata.put("uid", loginUserInfo.uid)
                    cdata.put("auth", loginUserInfo.auth)
                    cdata.put("mob", loginUserInfo.mobile)
                }
                val cid = HttpRequestHelper.getCid()
                // Without a cid, no request is sent, requestedBean stays null and the fallback
                // bean below is used.
                if (!cid.isNullOrEmpty()) {
                    cdata.put("cid", cid)
                    ServerConfig.appendCommonParams(cdata)
                    requestParams.invoke(cdata)
                    val cdataJson = cdata.toString()
                    var response: LessonNetBean? = null
                    // An empty URL, a failed call-limit check or missing protocol consent each
                    // leave response null without a request.
                    if (courseUrl.isNullOrEmpty()) {
                        response = null
                    } else if (!HttpRequestHelper.onApiCallLimitedCheck(courseUrl)) {
                        WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$courseUrl")
                    } else if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                        WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$courseUrl")
                    } else {
                        val sdata = WelderexRequestClient.requestNetData(courseUrl, cdataJson, true, true)
                        if (!sdata.isNullOrEmpty()) {
                            // The inner catch handles parse errors and the outer one anything
                            // thrown while getting the adapter; both log and give null.
                            response = try {
                                val adapter = WelderexAppJsonApi.moshi.adapter(LessonNetBean::class.java)
                                try {
                                    adapter.fromJson(sdata)
                                } catch (e: Exception) {
                                    WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                    null
                                }
                            } catch (e: Exception) {
                                WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$courseUrl sdata=$sdata")
                                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                null
                            }
                        }
                        // Only calls that produced a parsed bean are recorded for the call-limit
                        // check.
                        if (response != null) {
                            HttpRequestHelper.recordApiCall(courseUrl)
                        }
                    }
                    if (response != null) {
                        // State -1 rejects the reply: the server time is stored (0 when missing or
                        // not a number) and requestedBean stays null.
                        if (response.state != -1) {
                            requestedBean = response
                        } else {
                            // 服务器判定本地时间异常，按服务器时间校准
                            WelderexAppEnvApi.setServertime(response.servertime?.toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$courseUrl).")
                        }
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
            // The fallback needs a no-arg constructor; its state -17 makes the toast below show
            // the no-network message, and its null courseinfo means nothing is cached or posted.
            val lessonNetBean = requestedBean ?: LessonNetBean::class.java.newInstance().also {
                it.state = -17
                it.msg = AppBaseApplication.application.getString(R.string.hub_prompt_no_network)
            }

            // Any state other than 1 shows msg, yet a bean in such a state is still used and
            // cached below when it has courseinfo.
            if (lessonNetBean.state != 1) {
                WelderexAppUiApi.showToast(lessonNetBean.msg)
            }
            if (lessonNetBean.courseinfo != null) {
                viewModel.lessonChapter = lessonNetBean.courseinfo
                // The whole bean is saved with its md5 under the key pair read at the start, so
                // the next load shows it at once and sends that md5.
                CipherUtil.cryptoHelper.saveValue(
                    WelderexAppEnvApi.atypeId.toString(),
                    viewModel.downloadType.orEmpty(),
                    WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(LessonNetBean::class.java), lessonNetBean, ""),
                    lessonNetBean.md5
                )
                val sequenceList = viewModel.buildDownloadList()
                viewModel.contentLiveData.postValue(sequenceList)
                onSequenceList(sequenceList)
            }
        } else {
            // The lexicon file holds a bare LessonChapterInfo and is not cached; on a parse error
            // lessonChapter becomes null but the list is still rebuilt and posted.
            val adapter = WelderexAppJsonApi.moshi.adapter(LessonChapterInfo::class.java)
            viewModel.lessonChapter = try {
                adapter.fromJson(lessonUnitStr)
            } catch (e: Exception) {
                WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                null
            }
            val sequenceList = viewModel.buildDownloadList()
            viewModel.contentLiveData.postValue(sequenceList)
            onSequenceList(sequenceList)
        }

    }
    // This runs after the IO block, so lessonChapter is whatever the last source set and may be
    // null.
    WelderexAppUiApi.loadNetImage(
        binding.ivCover,
        viewModel.lessonChapter?.cover,
        R.drawable.cover_module_default
    )

    // The text titles are used only when there is no foreground image.
    if (viewModel.foreground.isNullOrEmpty()) {
        binding.tvTitleUp.text = viewModel.titleUp.orEmpty()
        binding.tvTitleDown.text = viewModel.titleDown.orEmpty()
        // With no lower title, the upper title is pushed down to a 94dp top margin; the cast needs
        // its parent to be a FrameLayout.
        if (viewModel.titleDown.orEmpty().isEmpty()) {
            val lp = binding.tvTitleUp.layoutParams as FrameLayout.LayoutParams
            lp.topMargin = WelderexAppUiApi.dip2px(94f)
            binding.tvTitleUp.layoutParams = lp
        }
    } else {
        // With a foreground image, the title texts are left as they are and 0 is passed as the
        // third argument.
        WelderexAppUiApi.loadNetImage(binding.ivForeground, viewModel.foreground, 0)
    }

    binding.tvTitle.text = viewModel.lessonChapter?.title.orEmpty()
    // The tint is applied only for this one atypeId and downloadType pair.
    if (WelderexAppEnvApi.atypeId == 8027
        && viewModel.downloadType == "5116") {
        WelderexAppUiApi.setTint(binding.tintView, ContextCompat.getColor(this, R.color.font_color_main))
    }

}

/**
 * Shows the loaded course: its name and the lesson count in the header, the introduction page when
 * the course has a banner, and the way to membership while the course's grant is not held; the
 * management action (hidden until now) while it is open.
 */
private fun LessonUnitListActivity.showLessonUnits() {
    // With no chapter, for example after a failed lexicon parse, the header is left unchanged.
    val chapter = viewModel.lessonChapter ?: return
    binding.tvLessonName.text = chapter.title.orEmpty()
    binding.tvLessonDesc.text = chapter.title_up.orEmpty()
    // A non-empty introduction banner adds a second page.
    val pages = if (chapter.introduce_banner.isNullOrEmpty()) 1 else 2
    // The adapter is notified only when the count changes, since this can run once for the cache
    // and again for the server.
    if (pagerAdapter.pageCount != pages) {
        pagerAdapter.pageCount = pages
        pagerAdapter.notifyDataSetChanged()
    }
    val grant = viewModel.grant
    // A null or empty grant counts as unlocked, so the pay view shows only when a grant is set and
    // isAuthorize(grant, true) returns false.
    val locked = !grant.isNullOrEmpty() && !WelderexAppAuthApi.isAuthorize(grant, true)
    binding.includePay.root.setVisible(locked)
    binding.tvActionSetting.setVisible(!locked)
}
