package welderex.app

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A section row of the book index lists: a header (its text, the letter/label shown in the index
 * bar, the count of rows under it) or a body holding a [BookIndexBody].
 */
class BookIndexInfo : SectionEntity<BookIndexBody> {
    var strKeyInBook: String? = null
    var bookContentSize: Int = 0
    var count: Int = 0
    var index: String? = null
    var isSelected: Boolean = false

    constructor(header: String?) : super(true, header)

    constructor(body: BookIndexBody) : super(body)
}
