package com.welderex.lib.ocr

import android.graphics.Bitmap
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.huawei.hms.mlsdk.text.MLText
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.lib.ocr.api.OcrSharedPreferenceApi
import com.welderex.lib.ocr.vm.PhotoHmsTranslationViewModel
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityPhotoHmsTranslationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welderex.app.BitmapTranslationHandler
import welderex.app.CameraAppPhoto
import welderex.app.ClickDispatchListener
import welderex.app.OcrLineTranslator
import welderex.app.OcrRectMapper

/**
 * Photo translation on the ML Kit text analyzer: the device's camera app takes the photo (into the
 * app's files, ocr/), the analyzer reads its text, the text is translated by the back-end and drawn
 * over the photo in place of the original. The result is kept in the OCR history (while its "auto
 * save" switch, "00002", is on), which the history button opens.
 */
class PhotoHmsTranslationActivity : AppBaseViewBindingActivity<ActivityPhotoHmsTranslationBinding>() {

    val viewModel by viewModels<PhotoHmsTranslationViewModel>()

    var photoBitmap: Bitmap? = null

    var recognizeResult: MLText? = null

    val textAnalyzer = lazy { MLTextAnalyzer() }

    private val autoSave: Boolean by OcrSharedPreferenceApi("00002", true)

    private val photo = CameraAppPhoto(this) { bitmap ->
        bitmap?.let { BitmapTranslationHandler(this).onBitmapReady(it) }
    }

    override fun initView() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnHistory.setOnClickListener(ClickDispatchListener(this, 7))
        binding.btnCapture.setOnClickListener { photo.take() }
        viewModel.captureVisible.observe(this) { binding.btnCapture.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.loadingVisible.observe(this) { binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE }
    }

    override fun initData2() {
    }

    /**
     * Translates the recognised text (none when the photo was not analysed) and draws each block's
     * translation over it, then keeps the photo with its text and translation in the history.
     */
    fun finishTranslation() {
        val text = recognizeResult ?: return
        val lines = text.blocks.map { it.stringValue }
        lifecycleScope.launch {
            val translated = withContext(Dispatchers.IO) { OcrLineTranslator.translate(lines) }
            viewModel.loadingVisible.postValue(false)
            binding.pointsTextView.showResult(text, OcrRectMapper.mapBorders(binding.photoImage, text.blocks.map { it.border }), translated)
            val file = photo.file
            if (autoSave && file != null) {
                withContext(Dispatchers.IO) { OcrLineTranslator.keep(file.path, text, translated) }
            }
        }
    }
}
