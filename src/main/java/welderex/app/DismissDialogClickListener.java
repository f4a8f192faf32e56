/*
 * Dismisses the dialog on any button, whatever `which` is; a null dialog is ignored.
 */
package welderex.app;

import android.content.DialogInterface;

/**
 * Dismisses the clicked dialog.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
