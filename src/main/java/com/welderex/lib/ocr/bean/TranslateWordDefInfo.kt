package com.welderex.lib.ocr.bean

/** A keyword of an analysed sentence. */
data class TranslateWordDefInfo(val word: String)
