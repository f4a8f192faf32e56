package com.welderex.lib.ocr.bean

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

/**
 * The result of a batch translation: each translated text with the index (as a string) of the
 * prompt it translates.
 */
class BatchTranslationResultInfo : AppBaseRequestBean() {
    var translatedList: List<BatchTranslatedData>? = null

    class BatchTranslatedData(val translated: String?, val index: String?)
}
