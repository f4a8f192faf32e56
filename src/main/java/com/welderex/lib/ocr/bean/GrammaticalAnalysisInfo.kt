package com.welderex.lib.ocr.bean

/**
 * Takes the finished results of a sentence's analysis page: the grammar analysis, the translation
 * and the recommended grammar points, each under the tag of the page that made it.
 */
interface GrammaticalAnalysisInfo {
    fun setGrammaticalAnalysis(tag: String, text: String?)

    fun setTranslateText(tag: String, text: String?)

    fun setRecommendTagList(tag: String, tags: List<String>)
}
