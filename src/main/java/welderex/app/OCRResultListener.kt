package welderex.app

import com.huawei.hms.mlsdk.text.MLText

/** Receives the text the OCR dialog recognised in its photo. */
fun interface OCRResultListener {
    fun invoke(result: MLText)
}
