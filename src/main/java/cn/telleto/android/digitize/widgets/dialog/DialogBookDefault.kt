package cn.telleto.android.digitize.widgets.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Lets the user pick the dictionary the suggestions search by default (names and dtypes of
 * R.array.dict_book_names / dict_book_dtypes); [listener] gets the picked name and dtype.
 */
class DialogBookDefault : DialogFragment() {

    var listener: ((name: String, dtype: String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = resources.getStringArray(R.array.dict_book_names)
        val dtypes = resources.getStringArray(R.array.dict_book_dtypes)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.dict_book_default_title)
            .setItems(names) { _, which -> listener?.invoke(names[which], dtypes[which]) }
            .setNegativeButton(R.string.title_cancel, null)
            .create()
    }
}
