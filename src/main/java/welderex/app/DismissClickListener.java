/*
 * Dialog listener that dismisses the dialog whichever button was pressed, and ignores a null
 * dialog.
 */
package welderex.app;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
