/*
 * Extends the common reply with one nested data object whose splitlist holds the items, each with
 * pos, word, uwid and a flag for phrases.
 */
package com.welderex.framework.repo.network.pojo

/**
 * A translated text and the words of the translation.
 */
class AppTranslationInfo : AppBaseRequestBean() {
    var data: TranslationData? = null

    class TranslationData {
        var targetText: String? = null
        var source: String? = null
        var splitlist: List<SplitInfo>? = null
    }

    class SplitInfo {
        var pos: String? = null
        var word: String? = null
        var isPhrases: Boolean = false
        var uwid: String? = null
    }
}
