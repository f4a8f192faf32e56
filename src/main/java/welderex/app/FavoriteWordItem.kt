package welderex.app

import cn.telleto.android.digitize.pojo.FavoriteSentence
import cn.telleto.android.digitize.pojo.FavoriteWord
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of a favourites list (row type 1, under its section title): a favourite word or a
 * favourite sentence, its number in the list, and whether the user has selected it.
 */
class FavoriteWordItem private constructor(
    @JvmField var favoriteWord: FavoriteWord?,
    @JvmField var favoriteSentence: FavoriteSentence?,
) : MultiItemEntity {
    var index: Int = 0
    var selected: Boolean = false
    /** Whether the row shows its definition (a tap on the row switches it). */
    var showDefine: Boolean = false

    constructor(favoriteWord: FavoriteWord) : this(favoriteWord, null)

    constructor(favoriteSentence: FavoriteSentence) : this(null, favoriteSentence)

    override fun getItemType(): Int = 1

    /** A row of its own over the same word or sentence, with the same number and selection. */
    fun clone(): FavoriteWordItem {
        val copy = FavoriteWordItem(favoriteWord, favoriteSentence)
        copy.index = index
        copy.selected = selected
        return copy
    }
}
