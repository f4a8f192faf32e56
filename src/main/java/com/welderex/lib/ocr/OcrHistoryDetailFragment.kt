/*
 * Shows a single OCR history record: the stored image, with the recognized text blocks drawn over
 * it and an optional translation. The record is looked up by the bundle_position argument in the
 * history list of the activity-scoped view model, so this screen shares state with the list screen
 * and stores the chosen record as selectedInfo. After a short delay, a coroutine parses the stored
 * recognition JSON and samples the rendered image for a contrasting color pair. It then maps block
 * borders into view coordinates and hands everything to the points text view, whose visibility
 * follows the toggle switch.
 */
package com.welderex.lib.ocr

import android.graphics.Color
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseViewBindingFragment
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.FragmentOcrImageHistoryDetailBinding
import com.welderex.lib.ocr.vm.OcrHistoryViewModel
import com.welderex.lib.ocr.widget.ToggleSwitchRoundedView
import com.welderex.log.api.WelderexLogApi
import com.huawei.hms.mlsdk.text.MLText
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.BindingClickListener
import welderex.app.ClickActionListener
import welderex.app.ClickDispatcher
import welderex.app.ClickDispatcher2
import welderex.app.ColorHelper
import welderex.app.DebugLog
import welderex.app.OcrRectMapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OcrHistoryDetailFragment : AppBaseViewBindingFragment<FragmentOcrImageHistoryDetailBinding>() {

    val viewModel by activityViewModels<OcrHistoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = TransitionInflater.from(context).inflateTransition(
            R.transition.default_transition
        )
    }

    override fun initView() {
        binding.pointsTextView.setOnClickListener(BindingClickListener(binding, 3))
        binding.toggleSwitch.setListener(object : ToggleSwitchRoundedView.Listener {
            override fun onToggle(isChecked: Boolean) {
                // INVISIBLE rather than GONE keeps the overlay's layout space, so toggling does
                // not reflow the screen.
                if (isChecked) binding.pointsTextView.visibility = View.VISIBLE else binding.pointsTextView.visibility =
                    View.INVISIBLE
            }
        })
        binding.btnAction.setOnClickListener(ClickDispatcher(this, 4))
        binding.photoEditorView.setOnClickListener(ClickDispatcher2(binding, 7))
        binding.btnBack.setOnClickListener(ClickActionListener(this, 7))
    }

    override fun initData() {
        // A missing argument bundle falls back to position 0, the first history item.
        val position = arguments?.getInt("bundle_position") ?: DEFAULT_POSITION
        val item = viewModel.historyList.value?.get(position)

        binding.apply {
            // 先设置 transition name
            photoEditorView.transitionName = "imageTransition$position"
            DebugLog.log("详情页transitionName：", photoEditorView.transitionName, WelderexLogApi, logTag)
            // The transition name is set before this early return, so it is in place even when the
            // list has not been loaded yet.
            if (item == null)return@apply
            viewModel.selectedInfo = item
            WelderexAppUiApi.loadFileImage(
                photoEditorView,
                item.path,
                R.drawable.retry_btn_default,
            )
            viewModel.viewModelScope.launch {
                // Waits 300 ms before parsing the recognition data and taking the screenshot of
                // the image view.
                delay(300)
                val text = viewModel.gson.fromJson(
                    item.recognize,
                    MLText::class.java
                )
                val bmp = WelderexAppUiApi.getViewScreenShot(photoEditorView)
                // A null screenshot falls back to white, and the text color is derived to contrast
                // with whichever background is chosen.
                val bgColor = bmp?.let { ColorHelper.getBackgroundColor(it) } ?: Color.WHITE
                val textColor = ColorHelper.getContrastColor(bgColor)
                pointsTextView.backgroundPaint.color = bgColor
                pointsTextView.textPaint.color = textColor
                pointsTextView.invalidate()
                val rects = OcrRectMapper.mapBorders(photoEditorView, text.blocks.map { it.border })
                // Malformed translation JSON and a null result both become an empty map, so
                // showResult always receives a non-null map.
                val translated = try {
                    viewModel.gson.fromJson<Map<String, String>>(
                        item.translated,
                        object : TypeToken<Map<String, String>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                } ?: emptyMap()
                pointsTextView.showResult(text, rects, translated)
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }

}
