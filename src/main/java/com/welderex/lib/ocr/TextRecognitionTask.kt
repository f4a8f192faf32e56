/*
 * Wraps a bitmap so a coroutine can run the dialog fragment's recognition on it; the scope
 * argument is ignored.
 */
package com.welderex.lib.ocr

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

class TextRecognitionTask(
    private val fragment: OcrTextRecognitionDialogFragment,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.performRecognition(bitmap)
    }
}
