package welderex.app

import android.content.DialogInterface

internal class DeleteConfirmListener(
    private val owner: ConfirmHandler,
    private val key: String,
    private val label: String,
) : (DialogInterface?) -> Unit {
    /**
     * onConfirm runs before dismiss, so it runs even for a null dialog.
     */
    override fun invoke(dialogInterface: DialogInterface?) {
        owner.onConfirm(key, label)
        dialogInterface?.dismiss()
    }
}
