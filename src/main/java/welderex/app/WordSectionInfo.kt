package welderex.app

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A section row of the third index level: a header (its text and the count of words under it) or
 * a word ([WordHolder]: its uwid as text and the dictionary word).
 */
class WordSectionInfo : SectionEntity<WordHolder> {
    var count: Int = 0
    var isSelected: Boolean = false

    constructor(header: String?) : super(true, header)

    constructor(word: WordHolder) : super(word)
}
