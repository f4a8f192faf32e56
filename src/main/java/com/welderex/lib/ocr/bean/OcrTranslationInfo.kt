package com.welderex.lib.ocr.bean

/**
 * One saved text recognition: the photo's file [path], the recognised text as the JSON of an
 * MLText ([recognize]), its translation as a JSON map from text to translation ([translated]),
 * when it was saved, and whether it is ticked in the history's edit mode.
 */
class OcrTranslationInfo {
    var path: String? = null
    var recognize: String? = null
    var translated: String? = null
    var time: Long = 0
    var checked: Boolean = false
}
