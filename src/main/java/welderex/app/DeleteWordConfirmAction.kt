/*
 * Given a word's uwid, shows a confirmation dialog for deleting it from the word collection
 * fragment and routes the confirmation to DeleteWordConfirmListener. The dialog uses the
 * memorize-specific title when the fragment's offset item id appears in bookIds.
 */
package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionWordMainFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import kotlin.jvm.internal.Lambda

class DeleteWordConfirmAction(
    private val fragment: CollectionWordMainFragment,
) : Lambda<Unit>(1), (String) -> Unit {


    override fun invoke(uwid: String) {

        val infoList: List<String>? = fragment.bookIds
        var titleId = R.string.delete_word_hint_title
        if (infoList != null) {
            // The item id is offset by 60000 and compared as text, e.g. itemId 12 gives "60012".
            // The !! throws if itemId is null while bookIds is set.
            val bookId = fragment.itemId!! + 60000
            if (infoList.contains(bookId.toString())) {
                titleId = R.string.delete_word_memorize_hint
            }
        }
        AppNavigator.showConfirmDialog(
            fragment.context, null, titleId,
            R.string.title_confirm,
            DeleteWordConfirmListener(
                uwid = uwid,
                fragment = fragment,
            ),
        )

    }
}
