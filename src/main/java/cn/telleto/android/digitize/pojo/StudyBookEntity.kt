package cn.telleto.android.digitize.pojo

/**
 * A study book (word book, textbook or favourites category) as the book description JSON gives
 * it, keyed by book id, plus the review figures worked out for it on the device.
 */
class StudyBookEntity : Cloneable {
    var bookId: String? = null
    var dtype: String? = null
    var title: String? = null
    var subtitle: String? = null
    var bookType: Int = 0
    var wordCount: Int = 0
    var coverSrc: String? = null
    var colorValue: String? = null
    /** The ids of the book's units or sub-books. */
    var list: ArrayList<String>? = null
    var yh: ArrayList<BookCourse>? = null
    var hy: ArrayList<BookCourse>? = null
    var course: ArrayList<BookCourse>? = null
    var added: Boolean = false
    var todayNeedLearn: String? = null
    var todayPlan: Int = 0
    var todayReviewCount: Int = 0
    var learningCount: Int = 0
    var masterdCount: Int = 0

    /** One course (lesson) of a book: its index within the book and its name. */
    class BookCourse {
        var index: String? = null
        var name: String? = null
    }

    /** A copy whose lists are new lists, so a caller may change it without touching the cache. */
    public override fun clone(): StudyBookEntity {
        val copy = super.clone() as StudyBookEntity
        copy.list = list?.let { ArrayList(it) }
        copy.yh = yh?.let { ArrayList(it) }
        copy.hy = hy?.let { ArrayList(it) }
        copy.course = course?.let { ArrayList(it) }
        return copy
    }
}
