package com.welderex.lib.ocr.api

/**
 * Hooks of the OCR module that the app sets: where a text picked for translation goes, and where
 * a text picked in a photo is looked up, and the AI home's hook. Unset hooks do nothing.
 */
object WelderexOcrPpModule {
    var translationListener: ((String) -> Unit)? = null

    var photoTextSearchListener: ((String) -> Unit)? = null

    var aiHomeCallback: (() -> Unit)? = null
}
