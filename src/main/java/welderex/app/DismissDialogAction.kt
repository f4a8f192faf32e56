/*
 * Dialog button callback that dismisses the dialog, ignoring which button was pressed and doing
 * nothing for a null dialog.
 */
package welderex.app

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface?, Int) -> Unit {

    override fun invoke(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
