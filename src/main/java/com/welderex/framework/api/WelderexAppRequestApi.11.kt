package com.welderex.framework.api

import com.welderex.log.api.WelderexLogApi
import welderex.app.HttpRequestHelper
import welderex.app.RequestHeaders
import org.json.JSONObject

// Request helpers that delegate to the shared HTTP request helper and log failures under its tag.
class WelderexAppRequestApi {

    companion object {

        /**
         * Inline with a reified T so T::class.java can name the bean class at each call site.
         */
        inline fun <reified T> jsonBeanDataUploadRequest(url: String, fileBuffer: ByteArray?, dataCollector: ((JSONObject) -> Unit)? = null): T {
            return try {
                WelderexLogApi.d(HttpRequestHelper.tag(), "jsonBeanDataUploadRequest ${T::class.java.simpleName}: $url")
                HttpRequestHelper.jsonBeanDataUploadRequest(url, fileBuffer, T::class.java, dataCollector)
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.tag(), e)
                // Any Exception is logged, then null is returned cast to T, so callers get null
                // instead of the failure.
                null as T
            }
        }

        inline fun <reified T> jsonBeanRequest(url: String, dataCollector: ((JSONObject) -> Unit)? = null): T {
            return try {
                WelderexLogApi.d(HttpRequestHelper.tag(), "jsonBeanRequest ${T::class.java.simpleName}: $url")
                HttpRequestHelper.jsonBeanRequest(url, T::class.java, dataCollector)
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.tag(), e)
                null as T
            }
        }


        /**
         * Unlike the bean helpers, both string requests pass straight through, so exceptions reach
         * the caller unlogged.
         */
        fun stringRequest(url: String?, cdata: ByteArray, isEncrypt :Boolean): String? {
            return HttpRequestHelper.requestString(url,cdata,isEncrypt)
        }

        fun stringRequest(url: String?, cdata: String, isEncrypt: Boolean,isPost: Boolean,headers: RequestHeaders?): String? {
            return HttpRequestHelper.requestStringWithHeaders(url,cdata,isEncrypt,isPost,headers)
        }

    }

}
