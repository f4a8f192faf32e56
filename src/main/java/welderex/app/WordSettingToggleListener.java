/*
 * Checked-change listener that stores a switch's new state into a DialogWordDetailSetting.
 */
package welderex.app;

import android.widget.CompoundButton;

import cn.telleto.android.digitize.widgets.dialog.DialogWordDetailSetting;

public final class WordSettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogWordDetailSetting dialog;

    public WordSettingToggleListener(DialogWordDetailSetting dialogWordDetailSetting) {
        this.dialog = dialogWordDetailSetting;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DialogWordDetailSetting.Companion companion = DialogWordDetailSetting.Companion;
        DialogWordDetailSetting dialog = this.dialog;
        Intrinsics.g(dialog, "this$0");
        // The boolean is written through the dialog's toggleSetting delegate with the property
        // descriptor at index 4 of delegatedProperties, so the index must match that delegate.
        dialog.toggleSetting.setValue(DialogWordDetailSetting.delegatedProperties[4], Boolean.valueOf(z));
    }
}
