package cn.telleto.android.digitize.pojo

/**
 * One story of an idiom-story lecture series: its id (null for a free, listen-only story), title
 * and the date it was published.
 */
class IdiomStoryContentInfo {
    var id: String? = null
    var title: String? = null
    var createData: String? = null
}
