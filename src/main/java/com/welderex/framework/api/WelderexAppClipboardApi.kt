package com.welderex.framework.api

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

/**
 * Copies text to the system clipboard.
 */
class WelderexAppClipboardApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        /**
         * Puts the text on the clipboard; false for null text or when the clipboard is unavailable.
         */
        fun copy(text: String?): Boolean {
            if (text == null) return false
            return try {
                val clipboard = AppBaseApplication.application
                    .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
                true
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                false
            }
        }
    }
}
