package com.welderex.lib.ocr.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the ML Kit photo translation: whether the capture button and the loading show. */
class PhotoHmsTranslationViewModel : ViewModel() {
    val captureVisible = MutableLiveData(true)
    val loadingVisible = MutableLiveData(false)
}
