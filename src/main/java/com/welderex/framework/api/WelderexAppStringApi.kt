package com.welderex.framework.api

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import com.welderex.log.api.WelderexLogApi
import welderex.app.HashHelper

/**
 * String helpers: HTML text for views, byte-to-text decoding and MD5 digests.
 */
class WelderexAppStringApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        /**
         * Parses simple HTML markup (<b>, <font>, <br> …) for a TextView. Null gives empty text.
         */
        fun text2Html(text: String?): Spanned {
            if (text.isNullOrEmpty()) return SpannedString("")
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(text)
            }
        }

        /**
         * Decodes UTF-8 bytes to text; null when the bytes cannot be decoded.
         */
        fun getSafeString(data: ByteArray?): String? {
            if (data == null) return null
            return try {
                String(data, Charsets.UTF_8)
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                null
            }
        }

        /**
         * Lower-case hex MD5 of the UTF-8 bytes of the text; null for null text.
         */
        fun getMD5String(text: String?): String? {
            if (text == null) return null
            return getMD5String(text.toByteArray(Charsets.UTF_8))
        }

        /**
         * Lower-case hex MD5 of the bytes; null for null bytes or a missing digest.
         */
        fun getMD5String(data: ByteArray?): String? {
            if (data == null) return null
            return HashHelper.Md5Hasher.hashBytes(data)
        }

        /**
         * True when the text is a non-empty run of decimal digits.
         */
        fun isNumber(text: String?): Boolean {
            if (text.isNullOrEmpty()) return false
            return text.all { it in '0'..'9' }
        }
    }
}
