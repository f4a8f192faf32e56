package welderex.app

import android.graphics.Bitmap
import android.graphics.Point
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import java.util.Vector

/**
 * The photo page's text recogniser: runs the text analyzer on a photo and gives its lines in the
 * OCR result form the page translates: each line's corner points and the indices of its characters
 * in one character list.
 */
class PpOcrRecognizer {

    fun recognize(bitmap: Bitmap, callback: OcrResultCallback) {
        val analyzer = MLTextAnalyzer()
        analyzer.asyncAnalyseFrame(MLFrame.fromBitmap(bitmap))
            .addOnSuccessListener { text ->
                analyzer.stop()
                val words = Vector<String>()
                val infos = text.blocks.flatMap { it.contents }.map { block ->
                    RouteInfo().apply {
                        val border = block.border
                        points = listOf(
                            Point(border.left, border.top), Point(border.right, border.top),
                            Point(border.right, border.bottom), Point(border.left, border.bottom)
                        )
                        block.stringValue.codePoints().forEach { code ->
                            val word = String(Character.toChars(code))
                            if (!words.contains(word)) words.add(word)
                            wordIndex.add(words.indexOf(word))
                        }
                    }
                }
                callback.onResult(infos, words)
            }
            .addOnFailureListener {
                analyzer.stop()
                callback.onError()
            }
    }
}
