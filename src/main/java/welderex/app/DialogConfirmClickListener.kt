package welderex.app

import android.content.DialogInterface
import android.view.View

/**
 * The confirm button of a custom dialog: hands the dialog and the caller's button number to the
 * action.
 */
class DialogConfirmClickListener(
    private val which: Int,
    private val action: (DialogInterface?, Int) -> Unit,
    private val dialog: DialogInterface,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        action(dialog, which)
    }
}
