package welderex.app;

import android.content.DialogInterface;

import com.welderex.account.ui.WelderexUserInfoActivity;

import kotlin.reflect.KProperty;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        KProperty<Object>[] delegatedProperties = WelderexUserInfoActivity.$$delegatedProperties;
        // A null dialog is ignored. Any button index dismisses the dialog.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
