/*
 * Reacts to the suspend switch being toggled by asking for notification permission and handing the
 * new checked state to a callback on the suspend activity.
 */
package welderex.app;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import cn.telleto.android.digitize.module.set.ui.SuspendActivity;
import cn.telleto.android.digitize.module.set.ui.SuspendActivity$PermissionResultCallback;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.framework.api.WelderexAppPermissionApi;

import kotlin.reflect.KProperty;

public final class SuspendSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SuspendActivity suspendActivity;

    public SuspendSwitchListener(SuspendActivity suspendActivity) {
        this.suspendActivity = suspendActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SuspendActivity suspendActivity = this.suspendActivity;
        KProperty<Object>[] delegatedProperties = SuspendActivity.$$delegatedProperties;
        lt1.g(suspendActivity, "this$0");
        // Without notification permission, the overlay status switch is set unchecked before the
        // request, whatever the user chose.
        if (!WelderexAppPermissionApi.Companion.isNotificationPermissionsGranted(suspendActivity)) {
            ((SwitchCompat) suspendActivity._$_findCachedViewById(R.id.sc_overapp_status_switch)).setChecked(false);
        }
        // The request is made on every toggle, granted or not, and the callback receives the
        // checked state the user picked.
        WelderexAppPermissionApi.Companion.requestNotificationPermission(suspendActivity, new SuspendActivity$PermissionResultCallback(suspendActivity, isChecked));
    }
}
