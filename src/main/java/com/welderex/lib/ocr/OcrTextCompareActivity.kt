package com.welderex.lib.ocr

import androidx.activity.viewModels
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hms.mlsdk.text.MLText
import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.lib.ocr.bean.TranslationChatContentInfo
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityOcrTextCompareBinding
import welderex.app.TranslationCompareAdapter
import welderex.app.TranslationViewModel

/**
 * The recognised text of a photo beside its translation, block by block ("extra_recognize_json":
 * the MLText JSON; "extra_translate_json": the map from text to translation). A row's texts can be
 * copied and read aloud.
 */
class OcrTextCompareActivity : AppBaseViewBindingActivity<ActivityOcrTextCompareBinding>() {

    val viewModel by viewModels<TranslationViewModel>()

    val adapter by lazy {
        TranslationCompareAdapter().apply {
            onCopy = ClipboardCopyHandler(this@OcrTextCompareActivity)
            onVoicePlay = CompareAudioPlayHandler(this@OcrTextCompareActivity)
            onItemClickListener = ChatItemClickListener(this)
        }
    }

    override fun initView() {
        binding.rvCompare.adapter = adapter
        binding.btnBack.setOnClickListener { finish() }
    }

    override fun initData2() {
        val gson = Gson()
        val text = gson.fromJson(intent.getStringExtra("extra_recognize_json"), MLText::class.java)
        // A translation that is missing or fails to parse leaves the rows without translations.
        val translated = try {
            gson.fromJson<Map<String, String>>(
                intent.getStringExtra("extra_translate_json"),
                object : TypeToken<Map<String, String>>() {}.type
            )
        } catch (e: Exception) {
            null
        } ?: emptyMap()
        adapter.items = text?.blocks.orEmpty().map { block ->
            TranslationChatContentInfo().apply {
                content = block.stringValue
                translation = translated[block.stringValue]
            }
        }
    }
}
