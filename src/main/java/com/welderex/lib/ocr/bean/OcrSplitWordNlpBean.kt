package com.welderex.lib.ocr.bean

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

/**
 * The server's word split of a text: the words found, each with its part of speech and its
 * dictionary uwid.
 */
class OcrSplitWordNlpBean : AppBaseRequestBean() {
    var suggest: List<SuggestBean>? = null

    class SuggestBean {
        var word: String? = null
        var pos: String? = null
        var uwid: String? = null
        var isPhrases: Boolean = false
    }
}
