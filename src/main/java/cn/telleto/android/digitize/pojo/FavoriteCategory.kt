package cn.telleto.android.digitize.pojo

/**
 * A favourites category (a row of table_scb_categoery_new) with its item count.
 */
class FavoriteCategory {
    var fid: Int = 0
    var name: String? = null
    /** 1 words, 7 phrases, others sentences. */
    var type: Int = 0
    var dtype: Int = 0
    /** 1 live, 3 deleted. */
    var state: Int = 0
    var modify_time: Long = 0L
    var num: Int = 0
    /** Ticked in an edit or move list. */
    var isSelect: Boolean = false
}
