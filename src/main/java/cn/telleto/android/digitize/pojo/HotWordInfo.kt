package cn.telleto.android.digitize.pojo

/**
 * One hot/free word of the search page: its uwid and, when the list already carries it, the entry
 * itself (insideData) so no lookup is needed.
 */
class HotWordInfo {
    var uwid: String? = null
    var insideData: DictWord? = null
}
