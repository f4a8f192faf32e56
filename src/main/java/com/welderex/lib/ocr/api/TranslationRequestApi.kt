/*
 * Sends translation and word-splitting requests and turns the replies into app beans. Every public
 * method first goes through jsonBeanRequest, which builds a cdata JSON from login and client
 * identity plus caller fields, posts it to a "cms." URL and parses the reply into a bean. On any
 * failure that helper returns a bean with state -17 and a no-network message. translateInfo,
 * splitWordTencent and translateInfoBatch then fetch a second url carried by that bean and map its
 * JSON into results, while splitWordsToList reads suggestions straight from the first bean.
 */
package com.welderex.lib.ocr.api

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.AppTranslationDescInfo
import com.welderex.framework.repo.network.pojo.AppTranslationInfo
import com.welderex.lib.ocr.bean.BatchTranslationResultInfo
import com.welderex.lib.ocr.bean.OcrSplitWordNlpBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient

import welderex.app.ApiUrlFactory
import welderex.app.HttpRequestHelper
import welderex.app.ServerConfig

import org.json.JSONArray
import org.json.JSONObject

/**
 * 翻译请求API
 */
class TranslationRequestApi {

    companion object {
        /**
         * Computed once on first access and used as the log tag for exceptions caught in the
         * public methods.
         */
        val TAG by lazy {
            TranslationRequestApi::class.simpleName
        }

        /**
         * 组装cdata并请求接口，请求失败时返回state=-17的对象
         */
        private inline fun <reified T : Any> jsonBeanRequest(
            path: String,
            noinline cdataBlock: (JSONObject) -> Unit
        ): T {
            // The URL is built outside the try, and a null or empty result skips the request so
            // the -17 failure bean comes back.
            val url = ApiUrlFactory.buildUrl("cms.", path, WelderexAppEnvApi.ts)
            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanRequest() T::class.java=${T::class.java} must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                // Account fields are added only for a real login. A null user, an empty uid or uid
                // "0" sends the request without uid, auth and mob.
                val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
                val cdataJson = JSONObject()
                if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty() && loginUserInfo.uid != "0") {
                    cdataJson.put("uid", loginUserInfo.uid)
                    cdataJson.put("auth", loginUserInfo.auth)
                    cdataJson.put("mob", loginUserInfo.mobile)
                }
                // Without a client id nothing is sent at all and control falls through to the -17
                // failure bean.
                val cid = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    cdataJson.put("cid", cid)
                    // Common params go in before the caller's block, so a key the caller puts
                    // again overwrites the common value.
                    ServerConfig.appendCommonParams(cdataJson)
                    cdataBlock(cdataJson)
                    val cdata = cdataJson.toString()
                    // Three gates must all pass: a non-empty url, the call-limit check and
                    // protocol agreement. Any miss yields null and ends in the failure bean.
                    val result: T? = if (url.isNullOrEmpty()) {
                        null
                    } else if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                        WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                        null
                    } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                        // The reified T lets the type be compared at run time. ByteArray uses the
                        // buffer request, String returns the raw reply, and any other type is
                        // parsed with Moshi.
                        val bean: T? = if (T::class.java == ByteArray::class.java) {
                            WelderexRequestClient.requestNetBuffer(url, cdata, true, true) as? T
                        } else {
                            val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                            if (sdata.isNullOrEmpty()) {
                                null
                            } else if (T::class.java == String::class.java) {
                                sdata as? T
                            } else {
                                try {
                                    // The inner catch covers a reply that fails to parse. The
                                    // outer catch covers failure to create the adapter and logs
                                    // url, cdata and reply.
                                    val adapter = WelderexAppJsonApi.moshi.adapter(T::class.java)
                                    try {
                                        adapter.fromJson(sdata)
                                    } catch (e: Exception) {
                                        WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                        null
                                    }
                                } catch (e: Exception) {
                                    WelderexLogApi.eLog("${HttpRequestHelper.TAG}->requestServerData() url=$url cdata=$cdata sdata=$sdata")
                                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                    null
                                }
                            }
                        }
                        // Only a parsed, non-null result is recorded against the call limit, so
                        // failed calls do not count toward it.
                        if (bean != null) {
                            HttpRequestHelper.recordApiCall(url)
                        }
                        bean
                    } else {
                        WelderexLogApi.wLog("[protocol] user has not agreed to the acme privacy policy. url=$url")
                        null
                    }

                    // State -1 means the local clock is off. The server time is stored for later
                    // calls, but this call still returns the failure bean. A missing or
                    // non-numeric servertime stores 0, while "12345" stores 12345L.
                    if (result is AppBaseRequestBean) {
                        if (result.state != -1) {
                            return result
                        }
                        // 本地时间异常，按服务器时间校准
                        WelderexAppEnvApi.setServertime(result.servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            } catch (e: Exception) {
                // Exceptions from any step, including the caller's cdataBlock, end here and fall
                // through to the failure bean.
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
            // The failure bean is made by reflection from T's no-arg constructor and cast to
            // AppBaseRequestBean, then given state -17 and the no-network prompt text.
            val failBean = T::class.java.newInstance() as AppBaseRequestBean
            failBean.state = -17
            AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, failBean)
            return failBean as T
        }

        /**
         * 请求翻译接口
         */
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun translateInfo(prompt: String?, dtype: String, isDoubleLang: Boolean = true): AppTranslationInfo {
            // This is the first of two steps. The server answers with a url, and that url is
            // fetched below to get the actual translation.
            val transReq = jsonBeanRequest<AppTranslationDescInfo>("translateGeneral.php?") { cdata ->
                cdata.put("prompt", prompt)
            }

            var targetText: String? = null
            // targetText stays null if the first step failed, gave no url, or the reply lacks
            // Data.Translated. state and msg still come from the first step, so a success state
            // can come with a null text.
            if (transReq.isSuccess && !transReq.url.isNullOrEmpty()) {
                try {
                    // 请求动态API查询结果
                    val html = WelderexAppRequestApi.stringRequest(transReq.url!!, "", false, false)

                    if (html != null) {
                        // A non-JSON reply makes JSONObject throw. The catch below logs it and
                        // leaves targetText null.
                        val jsonResp = JSONObject(html)
                        // Code is only logged and never checked, so an error code still reaches
                        // the Data lookup.
                        val jsonData = jsonResp.optString("Code")
                        WelderexLogApi.nLog("translateInfo() trans url=${transReq.url} code=${jsonData}")

                        val transJson = jsonResp.optJSONObject("Data")
                        targetText = transJson?.optString("Translated")
                    }

                } catch (error: Exception) {
                    WelderexLogApi.exception(TAG, error)
                }
            }

            val result = AppTranslationInfo()
            result.state = transReq.state
            result.msg = transReq.msg
            result.data = AppTranslationInfo.TranslationData().apply {
                this.targetText = targetText
                // source comes from lang in the first-step bean, not from the fetched reply.
                source = transReq.lang
            }

            return result
        }

        /**
         * 解析词组句子结构
         */
        fun splitWordTencent(prompt: String?): List<AppTranslationInfo.SplitInfo>? {
            // This follows the same two-step pattern, asking the NLP endpoint to ParseWords on the
            // text.
            val nlpReq = jsonBeanRequest<AppTranslationDescInfo>("nlp.php?") { cdata ->
                cdata.put("text", prompt)
                cdata.put("action", "ParseWords")
            }

            // A null return means the first step failed or the reply was not valid JSON. An empty
            // or field-less reply gives an empty list instead.
            var splitList: ArrayList<AppTranslationInfo.SplitInfo>? = null

            if (nlpReq.isSuccess && !nlpReq.url.isNullOrEmpty()) {
                try {
                    // 请求动态API查询结果
                    val html = WelderexAppRequestApi.stringRequest(nlpReq.url!!, "", false, false)
                    val jsonResp: JSONObject? = if (html.isNullOrEmpty()) null else JSONObject(html)
                    splitList = ArrayList()
                    // Maps each basic word to its mapped part of speech. It is used below to drop
                    // compound entries that repeat a basic one.
                    val finalWord: HashMap<String, String?> = HashMap()

                    val resp = jsonResp?.optJSONObject("Response")
                    val tags = resp?.optJSONArray("BasicParticiples")
                    var finalPos: String? = null
                    tags?.let {
                        val len = it.length()
                        for (index in 0 until len) {
                            val item = it.optJSONObject(index)
                            // The mapped tag can be null for unknown tags. It is stored as is.
                            finalPos = translationPosMapping(item?.optString("Pos"))
                            val word = item?.optString("Word")

                            if (!word.isNullOrEmpty()) {
                                val splitInfo = AppTranslationInfo.SplitInfo()
                                finalWord[word!!] = finalPos
                                splitInfo.pos = finalPos
                                splitInfo.word = word
                                splitInfo.isPhrases = false

                                splitList?.add(splitInfo)
                            }
                        }
                    }

                    val compound = resp?.optJSONArray("CompoundParticiples")
                    compound?.let {
                        var finalWordVal: String?
                        val len = it.length()
                        for (index in 0 until len) {
                            val item = it.optJSONObject(index) ?: continue

                            finalWordVal = item.optString("Word")
                            finalPos = translationPosMapping(item.optString("Pos"))
                            // A compound entry is skipped when empty, or when its word was a basic
                            // word and its part of speech matches that basic word's value. With
                            // basic {"ice": noun}, a compound "ice" tagged NN is dropped, but
                            // tagged VB it is kept.
                            if (finalWordVal.isNullOrEmpty() ||
                                (finalWord.containsKey(finalWordVal) && finalWord[finalWordVal] == finalPos)
                            ) {
                                continue
                            }

                            val splitInfo = AppTranslationInfo.SplitInfo()
                            splitInfo.pos = finalPos
                            splitInfo.word = finalWordVal
                            splitInfo.isPhrases = true

                            splitList?.add(splitInfo)
                        }
                    }
                } catch (error: Exception) {
                    WelderexLogApi.exception(TAG, error)
                }
            }

            return splitList
        }

        /**
         * State 1 counts as success, and only then are suggestions marked. A word containing a
         * space is a phrase, so "ice cream" is true and "ice" is false.
         */
        private fun splitWord(dtype: String, targetText: String): OcrSplitWordNlpBean {
            val result = jsonBeanRequest<OcrSplitWordNlpBean>("acmeNlp.php?") { cdata ->
                cdata.put("dtype", dtype)
                cdata.put("text", targetText)
            }
            if (result.state == 1) {
                // 含空格的为短语
                result.suggest?.forEach { suggestBean ->
                    suggestBean.word?.let { word ->
                        suggestBean.isPhrases = word.contains(" ")
                    }
                }
            }
            return result
        }

        fun splitWordsToList(content: String): List<AppTranslationInfo.SplitInfo>? {
            WelderexOcrPpModule.photoTextSearchListener
            // Empty content returns null without any request.
            if (content.isEmpty()) return null

            val dictResult = splitWord("", content)

            val suggest = dictResult.suggest
            // Null is returned when the request failed or gave no suggestions, so callers never
            // receive an empty list here.
            if (suggest != null && suggest.isNotEmpty()) {
                // 转为SplitInfo列表
                val splitInfos = ArrayList<AppTranslationInfo.SplitInfo>()
                suggest.forEach {
                    val splitInfo = AppTranslationInfo.SplitInfo()
                    splitInfo.word = it.word
                    splitInfo.pos = it.pos
                    splitInfo.isPhrases = it.isPhrases
                    // uwid is copied through unchanged along with word, pos and the phrase flag
                    // from splitWord.
                    splitInfo.uwid = it.uwid

                    splitInfos.add(splitInfo)
                }

                return splitInfos
            }

            return null
        }

        /**
         * Maps Penn Treebank tags to English part-of-speech names, such as VBZ to "verb" and NNS
         * to "noun". Unknown or null tags give null.
         */
        private fun translationPosMapping(pos: String?): String? {
            return when (pos) {
                "NN" -> "noun"
                "CC" -> "conjunction"
                "CD" -> "cardinal number"
                "DT", "WDT" -> "determiner"
                "EX" -> "adverb"
                "IN" -> "preposition"
                "JJ", "JJR", "JJS" -> "adjective"
                "MD" -> "modal verb"
                "PRP" -> "pronoun"
                "RP" -> "prepositionadverb"
                "RB", "RBR", "RBS" -> "adverb"
                "UH" -> "exclamation"
                "VB", "VBD", "VBG", "VBN", "VBP", "VBZ" -> "verb"
                "NNS", "NNP", "NNPS" -> "noun"
                "PDT" -> "predeterminer"
                "WP" -> "pronoun"
                "WP$" -> "pronoun"
                "WRB" -> "adverb"
                "SYM" -> "symbol"
                "PRP$" -> "possessive pronoun"
                else -> null
            }
        }

        /**
         * 请求翻译接口
         */
        fun translateInfoBatch(prompt: List<String>?, dtype: String,
                               isDoubleLang: Boolean = true
        ): BatchTranslationResultInfo {
            // Prompts are keyed by position as "0", "1" and so on, each cut to its first 900
            // characters. For ["hi", a 1200-char text] this gives {"0":"hi","1":first 900 chars},
            // and a null list gives {}.
            var promptJson = JSONObject().apply {
                prompt?.forEachIndexed { index: Int, value: String ->
                    val key = index.toString()
                    val realValue = if (value.length > 900) {
                        value.substring(0, 900)
                    } else value
                    put(key, realValue)
                }
            }
            val transReq = jsonBeanRequest<AppTranslationDescInfo>("translateGeneral.php?") { cdata ->
                cdata.put("prompt", promptJson)
                cdata.put("batch", "1")
                // isDoubleLang true translates English to Chinese, and false translates Chinese to
                // English.
                if (isDoubleLang) {
                    cdata.put("from", "en")
                    cdata.put("to", "zh")
                } else {
                    cdata.put("from", "zh")
                    cdata.put("to", "en")
                }
            }

            var targetResult: JSONArray? = null
            if (transReq.isSuccess && !transReq.url.isNullOrEmpty()) {
                try {
                    // 请求动态API查询结果
                    val html = WelderexAppRequestApi.stringRequest(transReq.url!!, "", false, false)

                    if (html != null) {
                        val jsonResp = JSONObject(html)
                        val jsonData = jsonResp.optString("Code")
                        WelderexLogApi.nLog("translateInfo() trans url=${transReq.url} code=${jsonData}")

                        // If TranslatedList is missing, targetResult stays null and the result
                        // list is empty.
                        targetResult = jsonResp.optJSONArray("TranslatedList")
                    }

                } catch (e: java.lang.Exception) {
                    WelderexLogApi.exception(TAG, e)
                }
            }

            val result = BatchTranslationResultInfo()
            result.state = transReq.state
            result.msg = transReq.msg

            val listTmp = ArrayList<BatchTranslationResultInfo.BatchTranslatedData>()
            // Each element is read as a string and parsed as a JSON object with translated and
            // index. A non-JSON element makes JSONObject throw here, outside any catch.
            for (i in 0 until (targetResult?.length() ?: 0)) {
                val itemJson = targetResult?.optString(i)?.takeIf { targetResult != null }
                    ?.run { JSONObject(this) }
                listTmp.add(
                    BatchTranslationResultInfo.BatchTranslatedData(
                        itemJson?.optString("translated"),
                        itemJson?.optString("index")
                    )
                )
            }
            // Order follows TranslatedList. The index string from the reply lets callers match
            // each item to its prompt key.
            result.translatedList = listTmp

            return result
        }
    }
}
