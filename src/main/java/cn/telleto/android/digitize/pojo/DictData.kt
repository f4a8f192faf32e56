package cn.telleto.android.digitize.pojo

/**
 * The answer to a word-page request: its state (1 content, -12 sign-in needed, -14 account error,
 * -16 free limit reached, anything else failed), the entry's uwid and gtype, and the entry's data
 * as the server gave it (wordData, a JSON text).
 */
class DictData(var state: Int) {
    var uwid: String? = null
    var gtype: String? = null
    var wordData: String? = null
}
