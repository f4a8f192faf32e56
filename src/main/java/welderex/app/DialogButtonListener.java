/*
 * Click listener that hands the dialog to an optional callback; the lambda and the AlertDialog are
 * stored as Object and cast back on each click.
 */
package welderex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.reflect.KProperty;

public final class DialogButtonListener implements View.OnClickListener {
    public final Object callback;
    public final Object dialog;

    public DialogButtonListener(LambdaBase lambda, AlertDialog alertDialog) {
        this.callback = lambda;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Throws ClassCastException if the stored lambda is not a SingleArgFunction.
        SingleArgFunction callback = (SingleArgFunction) this.callback;
        AlertDialog dialog = (AlertDialog) this.dialog;
        KProperty<Object>[] kPropertyArr = AppNavigator.Companion.delegatedProperties;
        NullChecks.checkParameter(dialog, "$dialog");
        // With a null callback the click does nothing.
        if (callback != null) {
            callback.invoke(dialog);
        }
    }
}
