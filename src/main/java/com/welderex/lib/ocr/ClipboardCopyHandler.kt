/*
 * Copies a string to the system clipboard as a plain-text clip labelled "Translation", then shows
 * the copy-success toast. The toast comes after the try block, so it appears even when the
 * clipboard service is null or copying throws.
 */
package com.welderex.lib.ocr

import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi

class ClipboardCopyHandler(
    private val activity: OcrTextCompareActivity
) : (String) -> Unit {
    override fun invoke(content: String) {

        try {
            val clipboard = ContextCompat.getSystemService(activity, ClipboardManager::class.java)
            val clip = ClipData.newPlainText("Translation", content)
            clipboard?.setPrimaryClip(clip)
        } catch (e: Exception) { }
        WelderexAppUiApi.showToast(activity.getString(R.string.ocr_copy_success))
    }
}
