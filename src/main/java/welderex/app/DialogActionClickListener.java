/*
 * Lets a button click run a Kotlin action on a fixed dialog. The click throws if the stored dialog
 * is null, skips the action silently when it is null, and ignores the clicked view.
 */
package welderex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards dialog button callbacks to provided action.
 */
public final class DialogActionClickListener implements View.OnClickListener {

    public final Function1<AlertDialog, Unit> action;
    public final AlertDialog dialog;

    public DialogActionClickListener(Function1<AlertDialog, Unit> action, AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog dialogRef = dialog;
        Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
        Function1<AlertDialog, Unit> callback = action;
        if (callback != null) {
            callback.invoke(dialogRef);
        }
    }
}
