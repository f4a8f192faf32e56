/*
 * Holds a pinyin and three optional word lists; isEmpty is true when every list is null or empty,
 * whatever the pinyin holds.
 */
package cn.telleto.android.digitize.pojo

class WordWildcardMatchingInfo {
    var pinyin: String? = null
    var start: MutableList<String>? = null
    var midd: MutableList<String>? = null
    var end: MutableList<String>? = null

    fun isEmpty(): Boolean {
        return (midd == null || midd!!.isEmpty()) && (start == null || start!!.isEmpty()) && (end == null || end!!.isEmpty())
    }
}
