/*
 * Stores and reads per-module settings and price data, filing each value under a domain string
 * built from a type id plus a key such as "order", "lesson" or "user_order". The update methods
 * take server or user JSON, skip empty input and write through CacheStore or
 * CipherUtil.cryptoHelper. The readers always use the current WelderexAppEnvApi.gtypeId, so they
 * only see what was written for that id. Every method catches Throwable and logs it, so a failure
 * leaves the stored data as it was and returns null, an empty list or nothing.
 */
package welderex.app

import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.repo.db.pojo.AppResourceInfo
import com.welderex.log.api.WelderexLogApi
import org.json.JSONArray
import org.json.JSONObject

object DomainKeys {

    private val logTag by lazy { DomainKeys::class.simpleName }

    object DomainKeyHelper {

        @JvmStatic
        fun getLogTag() = logTag

        // 安卓App模块域前缀
        @JvmStatic
        fun getModuleDomain(gtypeId: String): String {
            // For example, gtypeId "12" gives "module_12"; every module key for that id is stored
            // under this one domain.
            return "module_$gtypeId"
        }

        // 价格域
        @JvmStatic
        fun getPriceDomain(): String {
            // The price domain depends on WelderexAppEnvApi.atypeId, not gtypeId, so prices are kept
            // apart from module data.
            return "price_" + WelderexAppEnvApi.atypeId
        }

        /**
         * Both caches are set back to null whenever a new price payload is stored, so nothing
         * loaded from the old payload is kept.
         */
        @JvmField
        var cachedPriceDetails: JSONObject? = null // 价格缓存
        @JvmField
        var cachedPriceInfo: JSONObject? = null

        @JvmStatic
        fun updatePriceInfo(priceJson: JSONObject?) {
            try {
                // An empty object writes nothing; the stored price stays as it was.
                if (priceJson!!.length() > 0) {
                    val md5 = priceJson.optString("md5")
                    val purchasableItems = priceJson.optJSONObject("purchasable_items")

                    // A payload with missing or empty purchasable_items is also dropped, so a
                    // partial response never overwrites stored prices.
                    if (purchasableItems == null || purchasableItems.length() == 0) {
                        return
                    }
                    cachedPriceDetails = null // 重置缓存
                    cachedPriceInfo = null
                    // The whole payload is stored, with its md5 field passed next to it.
                    CipherUtil.cryptoHelper.saveValue(getPriceDomain(), "price_detail", priceJson.toString(), md5)
                    // Each item also goes where the price readers look (by grant), as the built-in list does,
                    // over it: the built-in module rows load only into an empty table, so they go in first.
                    HomeModuleViewModel.initHomeModuleData2()
                    val priceMap = HashMap<String, String?>()
                    val dtypeMap = HashMap<String, String?>()
                    purchasableItems.keys().forEach { key ->
                        priceMap[key] = purchasableItems.optJSONObject(key)?.toString()
                        dtypeMap[key] = purchasableItems.optJSONObject(key)?.optString("dtype")
                    }
                    ModuleInfoStore.ModuleInfoQuery.savePriceData(dtypeMap, priceMap)
                    WelderexLogApi.nLog("updateAppModulesPriceInfo() priceDetailsDataJson md5=$md5")
                }
            } catch (t: Throwable) {
                WelderexLogApi.exception(getLogTag(), t)
            }
        }

        // 读取当前App模块中保存的数据，非字符串类型用Gson解析
        inline fun <reified T> getAppModuleInfo(dtype: String): T? {
            try {
                val gtypeId = WelderexAppEnvApi.gtypeId.toString()
                val data = CipherUtil.cryptoHelper.getValue(getModuleDomain(gtypeId), dtype)
                val value = if (data == null) null else WelderexAppStringApi.getSafeString(data)
                WelderexLogApi.debug(getLogTag(), "getAppModuleInfo() gtypeId=$gtypeId $dtype->$value")
                if (!value.isNullOrEmpty()) {
                    if (T::class == String::class) return value as T
                    AudioStore.gsonProvider.get()
                    return Gson().fromJson(value, T::class.java)
                }
            } catch (t: Throwable) {
                WelderexLogApi.exception(getLogTag(), t)
            }
            return null
        }

        // 更新模块数据，有新版本时下载并安装词库
        @JvmStatic
        fun updateModuleItemsData2(gtypeId: String, itemsJson: JSONObject?) {
            try {
                // Each top-level key of itemsJson is a dtype and its value is that dtype's JSON
                // object.
                if (itemsJson == null || itemsJson.length() <= 0) return

                val itemsToSave = ArrayList<AppResourceInfo>()
                val keysIterator = itemsJson.keys()
                while (keysIterator.hasNext()) {
                    val dtype = keysIterator.next()
                    val dtypeJson = itemsJson.optJSONObject(dtype)
                    // An entry with at most one field is treated as unchanged and is neither
                    // compared nor saved.
                    if (dtypeJson == null || dtypeJson.length() <= 1) {
                        WelderexLogApi.debug(getLogTag(), "updateModuleItemsData() gtypeId=$gtypeId dtype=$dtype up-to-date dtypeJson=${dtypeJson?.toString()}")
                        continue
                    }

                    WelderexLogApi.dLog("updateModuleItemsData() gtypeId=$gtypeId dtype=$dtype item=$dtypeJson")
                    val savedJson = getAppModuleInfo<String>(dtype)
                    // The old version is read from the copy stored for the current
                    // WelderexAppEnvApi.gtypeId, which may differ from the gtypeId passed in.
                    val oldversion = if (savedJson != null) JsonParser.toJSONObject(savedJson)?.optString("v") else null

                    val newversion = dtypeJson.optString("v")
                    // The lexicon is downloaded only when both versions exist and compareVersion
                    // reports the new one as higher. A first-time save with no old version
                    // downloads nothing.
                    if (!oldversion.isNullOrEmpty() && newversion.isNotEmpty()) {
                        if (WelderexAppEnvApi.compareVersion(newversion, oldversion) > 0) {
                            val ciku = dtypeJson.optString("durl")
                            if (ciku.isNotEmpty()) {
                                WelderexAppRequestApi.startDownload(ciku, ciku.substringAfterLast('/'))
                            }
                        }
                    }

                    // 组合数据
                    val domain = getModuleDomain(gtypeId)
                    val valueBytes = dtypeJson.toString().toByteArray(Charsets.UTF_8)
                    // Every changed entry is saved, whether or not a download started, so the
                    // stored "v" becomes the new baseline for the next comparison.
                    itemsToSave.add(AppResourceInfo(domain, dtype, null, valueBytes))
                }

                // All entries are written in one batch after the loop, so an exception partway
                // through saves none of them.
                synchronized(CipherUtil) {
                    CipherUtil.cryptoHelper.saveResources(itemsToSave)
                }
            } catch (t: Throwable) {
                WelderexLogApi.exception(getLogTag(), t)
            }
        }

        // 更新模块类型列表
        @JvmStatic
        fun updateModuleTypesOrder2(gtypeId: String, orderJson: JSONArray?) {
            try {
                if (orderJson != null && orderJson.length() > 0) {
                    WelderexLogApi.nLog("updateModuleTypesOrder() gtypeId=$gtypeId order=$orderJson")
                    // The array is stored as its JSON text; getModuleOrder parses it back.
                    CipherUtil.cryptoHelper.saveValue(getModuleDomain(gtypeId), "order", orderJson.toString(), null)
                }
            } catch (t: Throwable) {
                WelderexLogApi.exception(getLogTag(), t)
            }
        }

        // 更新模块学习课程安排
        @JvmStatic
        fun updateModuleLessonData2(gtypeId: String, lessonJson: JSONObject?) {
            try {
                if (lessonJson != null && lessonJson.length() > 0) {
                    WelderexLogApi.nLog("updateModuleLessonData() gtypeId=$gtypeId lesson=$lessonJson")

                    // 组合数据
                    val domain = getModuleDomain(gtypeId)
                    // getAllLessonDtypes reads this object back and flattens its arrays.
                    CipherUtil.cryptoHelper.saveValue(domain, "lesson", lessonJson.toString(), null)
                }
            } catch (t: Throwable) {
                WelderexLogApi.exception(getLogTag(), t)
            }
        }

        // 更新模块类型用户选择的课程
        @JvmStatic
        fun updateModuleUserLessonData2(gtypeId: String, userOrder: List<String?>?, userLesson: List<String>?) {
            try {
                var userOrderData: String? = null
                // user_order is written only for a non-empty list, so an empty or null list keeps
                // the previous order.
                if (!userOrder.isNullOrEmpty()) {
                    AudioStore.gsonProvider.get()
                    val gson = Gson()
                    userOrderData = gson.toJson(userOrder)

                    // 组合数据
                    val domain = getModuleDomain(gtypeId)
                    CipherUtil.cryptoHelper.saveValue(domain, "user_order", userOrderData, null)
                    WelderexLogApi.nLog("updateModuleUserLessonData() gtypeId=$gtypeId userOrderData=$userOrderData")
                }

                var userLessonData: String? = null
                // user_lesson, unlike user_order, is always written; a null or empty list stores
                // null under the key.
                if (!userLesson.isNullOrEmpty()) {
                    AudioStore.gsonProvider.get()
                    val gson = Gson()
                    userLessonData = gson.toJson(userLesson)
                }

                // 组合数据
                val domain = getModuleDomain(gtypeId)
                CipherUtil.cryptoHelper.saveValue(domain, "user_lesson", userLessonData, null)
                WelderexLogApi.nLog("updateModuleUserLessonData() gtypeId=$gtypeId userLessonData=$userLessonData")
            } catch (t: Throwable) {
                WelderexLogApi.exception(getLogTag(), t)
            }
        }

        // 更新模块阅读安排
        @JvmStatic
        fun updateModuleReadingData2(gtypeId: String, readingJson: JSONObject?) {
            try {
                if (readingJson != null && readingJson.length() > 0) {
                    WelderexLogApi.nLog("updateModuleReadingData() gtypeId=$gtypeId reading=$readingJson")

                    // 组合数据
                    val domain = getModuleDomain(gtypeId)
                    CipherUtil.cryptoHelper.saveValue(domain, "reading", readingJson.toString(), null)
                }
            } catch (t: Throwable) {
                WelderexLogApi.exception(getLogTag(), t)
            }
        }

        // 获取模块类型列表
        @JvmStatic
        fun getModuleOrder(): ArrayList<String>? {
            // Reads the "order" array written by updateModuleTypesOrder2 for the current gtypeId.
            val gtypeId = WelderexAppEnvApi.gtypeId.toString()
            var moduleOrder: ArrayList<String>? = null
            try {
                val moduleDomain = getModuleDomain(gtypeId)
                val data = CipherUtil.cryptoHelper.getValue(moduleDomain, "order")
                val orderData = if (data == null) null else WelderexAppStringApi.getSafeString(data)
                if (!orderData.isNullOrEmpty()) {
                    val orderArray = JSONArray(orderData)
                    val length = orderArray.length()
                    for (i in 0 until length) {
                        // The list is created on the first element, so a missing value, "[]" or a
                        // parse error all return null rather than an empty list. For example,
                        // ["a","b"] returns a list of "a" and "b".
                        if (moduleOrder == null) moduleOrder = ArrayList()
                        moduleOrder.add(orderArray.optString(i))
                    }
                }
            } catch (t: Throwable) {
                WelderexLogApi.exception(getLogTag(), t)
            }
            WelderexLogApi.dLog("getModuleOriginalTypes() gtypeId=$gtypeId order=$moduleOrder")
            return moduleOrder
        }

        @JvmStatic
        fun getModuleUserOrder(): ArrayList<String>? {
            // Same parsing as getModuleOrder, but for the "user_order" key written by
            // updateModuleUserLessonData2, so this also returns null when nothing is saved.
            val gtypeId = WelderexAppEnvApi.gtypeId.toString()
            var moduleUserOrder: ArrayList<String>? = null
            try {
                val moduleDomain = getModuleDomain(gtypeId)
                val data = CipherUtil.cryptoHelper.getValue(moduleDomain, "user_order")
                val orderData = if (data == null) null else WelderexAppStringApi.getSafeString(data)
                if (!orderData.isNullOrEmpty()) {
                    val orderArray = JSONArray(orderData)
                    val length = orderArray.length()
                    for (i in 0 until length) {
                        if (moduleUserOrder == null) moduleUserOrder = ArrayList()
                        moduleUserOrder.add(orderArray.optString(i))
                    }
                }
            } catch (t: Throwable) {
                WelderexLogApi.exception(getLogTag(), t)
            }
            WelderexLogApi.debug(getLogTag(), "getModuleUserTypes() gtypeId=$gtypeId order=$moduleUserOrder")
            return moduleUserOrder
        }

        // 获取模块下所有数据
        @JvmStatic
        fun getAllLessonDtypes(): ArrayList<String> {
            // Never returns null; a missing or unreadable lesson gives an empty list.
            val allDtypes = ArrayList<String>()
            val gtypeId = WelderexAppEnvApi.gtypeId.toString()
            try {
                // 获取所有Lesson
                val lessonData = CipherUtil.cryptoHelper.getValue(
                    getModuleDomain(gtypeId), "lesson")
                val lesson = if (lessonData == null) null else WelderexAppStringApi.getSafeString(lessonData)
                if (!lesson.isNullOrEmpty()) {
                    val lessonJson = JSONObject(lesson)
                    val keysIterator = lessonJson.keys()
                    while (keysIterator.hasNext()) {
                        // Each key of the lesson object maps to an array of dtypes. Keys whose
                        // value is not an array are skipped, and the arrays are joined in the
                        // order the keys come.
                        val arrayJson = lessonJson.optJSONArray(keysIterator.next())
                        if (arrayJson != null) {
                            allDtypes.addAll((0 until arrayJson.length()).map(arrayJson::optString))
                        }
                    } // while end.
                }
            } catch (t: Throwable) {
                WelderexLogApi.exception(getLogTag(), t)
            }
            WelderexLogApi.debug(getLogTag(), "getAllOriginalModuleDtypes() gtypeId=$gtypeId dtypes=$allDtypes")
            return allDtypes
        }

    } // end of DomainKeyHelper.

}
