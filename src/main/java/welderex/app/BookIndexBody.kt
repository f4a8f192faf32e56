package welderex.app

import cn.telleto.android.digitize.pojo.DictWord
import java.util.TreeMap

/**
 * One row of a book index: a first-level entry (title, the json key of its content and its
 * chapters or grouped map) or a second-level word (uwid, index key, note, index code), with the
 * dictionary word looked up for it once shown.
 */
class BookIndexBody {
    var title: String? = null
    var contentJsonKey: String? = null
    var chapterList: ArrayList<String>? = null
    var map: TreeMap<String, ArrayList<String>>? = null

    var uwid: String? = null
    var uwids: List<String>? = null
    var key: String? = null
    var note: String? = null
    var code: String? = null
    var parentUwid: String? = null
    var dictWord: DictWord? = null
}
