/*
 * Passes a play request for a string and its audio view to the comparison activity's view model.
 */
package com.welderex.lib.ocr

import com.welderex.widget.AppAudioPlayView

class CompareAudioPlayHandler(
    private val activity: OcrTextCompareActivity
) : (String, AppAudioPlayView) -> Unit {
    override fun invoke(content: String, view: AppAudioPlayView) {
        activity.viewModel.playAudio(activity, view, content)
    }
}
