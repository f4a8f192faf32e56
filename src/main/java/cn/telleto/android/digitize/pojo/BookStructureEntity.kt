package cn.telleto.android.digitize.pojo

/**
 * One section of the book structure JSON: its category id and name, its type, the ids of the
 * books it holds and when it was last changed.
 */
class BookStructureEntity(
    var cateId: String? = null,
    var category: String? = null,
    var type: Int = 0,
    var list: ArrayList<String>? = null,
    var modifyTime: Long = 0,
)
