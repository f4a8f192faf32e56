package welderex.app;

import android.content.DialogInterface;

import com.welderex.account.ui.WelderexUserInfoActivity;

import kotlin.reflect.KProperty;

/**
 * Dismisses the clicked dialog.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reading the static field initializes the activity class.
        KProperty<Object>[] properties = WelderexUserInfoActivity.featureProperties;
        // A null dialog is ignored, and the button index is never read.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
