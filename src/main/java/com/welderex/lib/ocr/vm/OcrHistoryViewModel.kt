package com.welderex.lib.ocr.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.welderex.lib.ocr.bean.OcrTranslationInfo
import com.welderex.lib.ocr.db.OcrHistoryDao

/**
 * State of the OCR history screens: the saved recognitions, whether the list is being edited, and
 * the entry open in the detail page.
 */
class OcrHistoryViewModel : ViewModel() {
    val historyList = MutableLiveData<List<OcrTranslationInfo>>()
    val editMode = MutableLiveData(false)
    val historyDao = MutableLiveData(OcrHistoryDao())
    var selectedInfo: OcrTranslationInfo? = null
    val gson = Gson()
}
