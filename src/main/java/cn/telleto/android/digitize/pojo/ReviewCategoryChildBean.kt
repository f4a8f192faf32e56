package cn.telleto.android.digitize.pojo

/**
 * A review plan for one book: the book's key and title, its word count, the units chosen, how
 * many new words and reviews a day, and the order the words come in.
 */
class ReviewCategoryChildBean {
    var indexkey: String? = null
    var title: String? = null
    var count: Int = 0
    var units: MutableList<String>? = null
    var unitData: String? = null
    var limit: Int = 0
    var limitReview: Int = 0
    var order: Int = 0

    override fun toString(): String =
        "ReviewCategoryChildBean(indexkey=$indexkey, title=$title, count=$count, units=$units, " +
            "unitData=$unitData, limit=$limit, limitReview=$limitReview, order=$order)"
}
