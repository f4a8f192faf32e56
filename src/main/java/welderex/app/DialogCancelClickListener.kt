package welderex.app

import android.content.DialogInterface
import android.view.View

/**
 * The cancel button of a custom dialog: hands the dialog to the action as its negative button.
 */
class DialogCancelClickListener(
    private val action: (DialogInterface?, Int) -> Unit,
    private val dialog: DialogInterface,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        action(dialog, DialogInterface.BUTTON_NEGATIVE)
    }
}
