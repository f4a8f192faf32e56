package com.welderex.lib.ocr.bean

/**
 * One message of the voice translation chat: what was said ([content]) and its translation.
 * [type] 0 and 2 are the app's messages (2 without play buttons), any other the user's.
 */
class TranslationChatContentInfo {
    var type: Int = 0
    var content: String? = null
    var translation: String? = null
}
