/*
 * Click listener that reports a button tap to a ButtonCallback, together with the AlertDialog
 * captured at construction.
 */
package welderex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogButtonListener2 implements View.OnClickListener {
    public final ButtonCallback callback;
    public final AlertDialog dialog;

    public DialogButtonListener2(DismissDialogAction dismissDialogAction, AlertDialog alertDialog) {
        this.callback = dismissDialogAction;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dialog = this.dialog;
        Intrinsics.g(dialog, "$dialog");
        ButtonCallback buttonCallback = this.callback;
        if (buttonCallback != null) {
            // -2 matches Android's DialogInterface.BUTTON_NEGATIVE value, so the callback sees the
            // negative button. A null callback makes the click do nothing.
            buttonCallback.invoke(dialog, -2);
        }
    }
}
