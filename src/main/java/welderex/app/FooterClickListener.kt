package welderex.app

import android.view.View
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.CollectionNameCallback
import cn.telleto.android.digitize.widgets.dialog.DialogAddCollection

/**
 * The "new category" row at the foot of the add-to-favourites dialog: asks for the name, which
 * CollectionNameCallback turns into a category of the dialog's type. which is the caller's number
 * for the row.
 */
class FooterClickListener(private val dialog: DialogAddCollection, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val title = if (dialog.collectionType == 1 || dialog.collectionType == 7) {
            R.string.collect_new_english_word
        } else {
            R.string.collect_new_english_sentence
        }
        AppNavigator.showInputDialog(dialog.context, title, R.string.collection_name_input_hint, CollectionNameCallback(dialog))
    }
}
