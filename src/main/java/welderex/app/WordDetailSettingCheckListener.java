/*
 * Checkbox listener for the word detail settings dialog; each change of the checked state is
 * written to the dialog's switchPref.
 */
package welderex.app;

import android.widget.CompoundButton;

import cn.telleto.android.digitize.widgets.dialog.DialogWordDetailSetting;

import kotlin.reflect.KProperty;

/**
 * 词典详情设置复选框监听器
 */
public final class WordDetailSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogWordDetailSetting dialog;

    public WordDetailSettingCheckListener(DialogWordDetailSetting dialog) {
        this.dialog = dialog;
    }

    /**
     * 复选框选中状态变化回调，将选中状态写入第 4 个委托属性
     * @param buttonView 状态变化的按钮
     * @param isChecked 是否选中
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DialogWordDetailSetting dialog = this.dialog;
        KProperty<Object>[] properties = DialogWordDetailSetting.delegatedProperties;
        // The Kotlin delegate's setValue needs the matching KProperty, so index 3 of
        // delegatedProperties must be the property backed by switchPref.
        dialog.switchPref.setValue(properties[3], Boolean.valueOf(isChecked));
    }
}
