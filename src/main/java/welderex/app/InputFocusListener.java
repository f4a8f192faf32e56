/*
 * Focus listener for the input fragment. Every focus change is logged at error level with its new
 * state, and gaining focus calls the fragment's onInputFocused.
 */
package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.module.dict.ui.WelderexInputFragment;

import com.welderex.log.api.WelderexLogApi;

import kotlin.jvm.internal.Intrinsics;

public final class InputFocusListener implements View.OnFocusChangeListener {

    public final WelderexInputFragment fragment;

    public InputFocusListener(WelderexInputFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        WelderexInputFragment.Companion companion = WelderexInputFragment.Companion;
        WelderexInputFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        WelderexLogApi.INSTANCE.error(this$0.getLogTag(), "onFocusChange() hasFocus=" + hasFocus);
        // Losing focus is only logged; nothing else reacts to it.
        if (hasFocus) {
            this$0.onInputFocused();
        }
    }
}
