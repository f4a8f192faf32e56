package cn.telleto.android.digitize.pojo

import java.io.Serializable

/**
 * Which entry a word page opens (the "extra_data" extra): the entry's uwid, the sub-entry to
 * scroll to (auto_uwid), its position in the page list, and how the page is shown.
 */
class WordExtraInfo(var word_uwid: String?) : Serializable {
    var auto_uwid: String? = null
    var uwidIndex: Int? = null
    var gtype: String? = null
    var needActives: String? = null
    var activeDtype: String? = null
    /** "0" shows the page without tabs. */
    var hasTabs: String? = null
    var senseIndex: Int? = null
}
