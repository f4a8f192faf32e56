package com.welderex.lib.ocr.bean

/** A text of the AI reading screens: one the user had read (its history) or the AI's translation of it. */
data class AiTranslationInfo(val content: String)
