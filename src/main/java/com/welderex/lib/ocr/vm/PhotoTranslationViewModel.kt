package com.welderex.lib.ocr.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the photo translation page: whether the camera preview or the photo shows, and
 * whether the page is in camera mode (else photo mode).
 */
class PhotoTranslationViewModel : ViewModel() {
    val showCamera = MutableLiveData(true)
    val showPhoto = MutableLiveData(false)
    val cameraMode = MutableLiveData(true)
}
