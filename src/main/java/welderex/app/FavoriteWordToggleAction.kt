/*
 * Handles the check toggle of a favorite word. It saves the word's uwid as the user label for its
 * fid, or clears the label, through the repository. It then stores the chosen uwid as the
 * adapter's selection and redraws the two given rows.
 */
package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionWordMainFragment
import welderex.hub.CollectionRepository

class FavoriteWordToggleAction(
    private val wordItem: FavoriteWordItem,
    private val fragment: CollectionWordMainFragment,
    private val startPosition: Int?,
    private val endPosition: Int?
) : (Boolean?) -> Unit {
    override fun invoke(checked: Boolean?) {
        // uw stays empty when unchecked or when the word has no uwid, so selectedUwid is cleared.
        var uw = ""
        if (checked == true) {
            val favoriteWord = wordItem.favoriteWord
            if (!favoriteWord?.uwid.isNullOrEmpty()) {
                uw = favoriteWord?.uwid!!
            }
            CollectionRepository.saveUserLabel((favoriteWord?.fid).toString(), uw, 1)
        } else
            CollectionRepository.saveUserLabel((wordItem.favoriteWord?.fid).toString(), "", 1)
        fragment.adapter?.apply {
            selectedUwid = uw
            // Either position may be null, and then that row isn't redrawn; for example,
            // startPosition 2 with endPosition null redraws only row 2.
            startPosition?.let{notifyItemChanged(it)}
            endPosition?.let{notifyItemChanged(it)}
        }
    }
}
