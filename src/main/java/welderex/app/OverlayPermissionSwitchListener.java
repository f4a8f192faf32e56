/*
 * Switch listener for the overlay copy setting of a SuspendActivity. Turning it on checks overlay
 * permission on API 23 and above. If the permission is missing, it turns the switch back off and
 * opens the system overlay settings for this app. Otherwise, and whenever the switch is turned
 * off, it applies the state through DisplayHelper and stores it in the activity's delegated
 * preference.
 */
package welderex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import cn.telleto.android.digitize.module.set.ui.SuspendActivity;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import kotlin.reflect.KProperty;

/**
 * Toggles the overlay copy feature, asking for the overlay permission when it is missing.
 */
public final class OverlayPermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SuspendActivity activity;

    public OverlayPermissionSwitchListener(SuspendActivity suspendActivity) {
        this.activity = suspendActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        KProperty<Object>[] kPropertyArr = SuspendActivity.delegatedProperties;
        SuspendActivity this_ = this.activity;
        NullChecks.checkParameterNotNull(this_, "this$0");
        PreferenceDelegate x = this_.overlaySwitchPreference;
        if (isChecked) {
            // Below API 23 the permission check is skipped and the feature is enabled directly.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this_.getApplicationContext())) {
                ((SwitchCompat) this_.findCachedView(R.id.sc_overapp_copy_switch)).setChecked(false);
                Intent intent;
                if (Build.VERSION.SDK_INT >= 26) {
                    // Both branches build the same request, pointing the overlay settings screen
                    // at a URI of "package:" plus this app's package name.
                    intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this_.getPackageName()));
                } else {
                    intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    intent.setData(Uri.parse("package:" + this_.getPackageName()));
                }
                // Returns without calling DisplayHelper or storing a value, so the preference
                // keeps whatever it held before.
                this_.startActivity(intent);
                return;
            }
            DisplayHelper.setOverlayEnabled(this_, true);
            // delegatedProperties[1] is the property descriptor this delegate's setValue is given;
            // the false branch below uses the same one.
            x.setValue(SuspendActivity.delegatedProperties[1], Boolean.TRUE);
            return;
        }
        DisplayHelper.setOverlayEnabled(this_, false);
        x.setValue(SuspendActivity.delegatedProperties[1], Boolean.FALSE);
    }
}
