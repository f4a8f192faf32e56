package cn.telleto.android.digitize.module.camera.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLText
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.lib.ocr.OcrHistoryActivity
import com.welderex.lib.ocr.PhotoHmsTranslationActivity
import com.welderex.lib.ocr.PhotoTranslationActivity
import com.welderex.lib.ocr.api.OcrSharedPreferenceApi
import java.io.File
import welderex.app.CameraAppPhoto
import welderex.app.OcrLineTranslator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The camera page of the home shortcut: the device's camera app takes a photo into the app's files
 * (ocr/), the OCR module's text analyzer reads the text in it, and tapping the text looks it up on
 * the search page. Its lines are translated (English to Chinese, or Chinese to English when they hold
 * Chinese) and shown; the recognition with its translation is saved to the OCR history (while its
 * "auto save" switch, "00002", is on), which the history link opens. The book scan link opens the book scan page.
 * The photo translation link opens the photo translation page (the ML Kit one on devices with Huawei's services).
 */
class TextRecognitionActivity : AppCompatActivity() {

    private val autoSave: Boolean by OcrSharedPreferenceApi("00002", true)

    private val photo = CameraAppPhoto(this) { bitmap -> if (bitmap != null) recognize(bitmap) else finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_recognition)
        title = getString(R.string.shortcut_camera)
        findViewById<View>(R.id.tv_recognition_history).setOnClickListener {
            startActivity(Intent(this, OcrHistoryActivity::class.java))
        }
        findViewById<View>(R.id.tv_book_scan).setOnClickListener {
            startActivity(Intent("action.dict.qrcode.scanning").setPackage(packageName))
        }
        findViewById<View>(R.id.tv_photo_translation).setOnClickListener {
            // Devices with Huawei's services translate photos with its ML Kit, others with the app's own page.
            val page = if (WelderexAppEnvApi.isSupportHuaweiHms) PhotoHmsTranslationActivity::class.java else PhotoTranslationActivity::class.java
            startActivity(Intent(this, page))
        }
        if (savedInstanceState == null) photo.take()
    }

    private fun recognize(bitmap: Bitmap) {
        findViewById<ImageView>(R.id.iv_recognition_photo).setImageBitmap(bitmap)
        val result = findViewById<TextView>(R.id.tv_recognition_result)
        val file = photo.file!!
        val frame = MLFrame.fromFilePath(this, FileProvider.getUriForFile(this, "$packageName.media.fileprovider", file))
        val analyzer = MLTextAnalyzer()
        analyzer.asyncAnalyseFrame(frame)
            .addOnSuccessListener { mlText -> runCatching { analyzer.stop() }; showText(result, mlText, file) }
            .addOnFailureListener { runCatching { analyzer.stop() }; result.setText(R.string.text_recognition_unavailable) }
    }

    private fun showText(result: TextView, mlText: MLText, file: File) {
        val lines = mlText.blocks.map { it.stringValue }
        val text = lines.joinToString("\n")
        if (text.isBlank()) {
            result.setText(R.string.text_recognition_none)
            return
        }
        result.text = getString(R.string.text_recognition_look_up, text)
        result.setOnClickListener {
            startActivity(Intent(this, WordSearchActivity::class.java).putExtra("extra_search_key", text))
        }
        lifecycleScope.launch {
            val translated = withContext(Dispatchers.IO) { OcrLineTranslator.translate(lines) }
            findViewById<TextView>(R.id.tv_recognition_translation).text = lines.joinToString("\n") { translated[it] ?: "" }
            if (autoSave) {
                withContext(Dispatchers.IO) { OcrLineTranslator.keep(file.path, mlText, translated) }
            }
        }
    }
}
