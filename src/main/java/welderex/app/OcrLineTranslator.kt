package welderex.app

import com.google.gson.Gson
import com.huawei.hms.mlsdk.text.MLText
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.lib.ocr.api.TranslationRequestApi
import com.welderex.lib.ocr.db.OcrHistoryDao

/**
 * Translates the lines of a recognised photo in one batch request: English to Chinese, or Chinese
 * to English when the lines hold Chinese. Runs the request on the caller's thread.
 */
object OcrLineTranslator {

    /** Each line that got a translation, mapped to it (the form the OCR history keeps). */
    fun translate(lines: List<String>): Map<String, String> {
        val batch = TranslationRequestApi.translateInfoBatch(lines, "", lines.none { line -> line.any { it in '\u4e00'..'\u9fff' } })
        return batch.translatedList.orEmpty().mapNotNull { item ->
            val line = item.index?.toIntOrNull()?.let { lines.getOrNull(it) } ?: return@mapNotNull null
            item.translated?.let { line to it }
        }.toMap()
    }

    /** Keeps the photo at [path] with its recognised [text] and [translated] lines in the signed-in user's OCR history. */
    fun keep(path: String, text: MLText, translated: Map<String, String>) {
        OcrHistoryDao().insertInfo(WelderexAppAccountApi.getCurrentLoginUserUid(), "", path, Gson().toJson(text), Gson().toJson(translated))
    }
}
