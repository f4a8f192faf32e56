/*
 * When a dialog appears, this moves focus to the given EditText and asks the input method to show
 * the soft keyboard. The work runs as a main-dispatcher coroutine in the context's own scope.
 */
package welderex.app

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogFocusListener(@JvmField val context: Context, @JvmField val editText: EditText) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Only a BaseFragment or BaseActivity context gets the focus request, and any other
        // context does nothing. Each branch also needs that object to be a CoroutineScope, or the
        // cast throws.
        if ((context as Any) is BaseFragment) {
            (context as CoroutineScope).launch(Dispatchers.Main) {
                editText.requestFocus()
                val inputManager =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT marks the request as not made explicitly by the user.
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        } else if (context is BaseActivity) {
            (context as CoroutineScope).launch(Dispatchers.Main) {
                editText.requestFocus()
                val inputManager =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
