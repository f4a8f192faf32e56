package welderex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Forwards dialog button callbacks to provided action.
 */
public final class DialogActionClickListener implements View.OnClickListener {

    public final DialogCallback action;
    public final AlertDialog dialog;

    public DialogActionClickListener(DialogCallback action, AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    /**
     * The dialog must be non-null even without an action. This listener never dismisses; the
     * action decides that.
     */
    @Override
    public final void onClick(View v) {
        AlertDialog dialogRef = dialog;
        Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
        DialogCallback callback = action;
        if (callback != null) {
            callback.invoke(dialogRef);
        }
    }
}
