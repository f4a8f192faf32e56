/*
 * Radio-group listener that sets a voice input fragment's language to zh_cn or en_us from the
 * checked button. It clears the fragment's result list only when the language actually changes,
 * and it logs every change with the checked id.
 */
package welderex.app;

import android.widget.RadioGroup;

import cn.telleto.android.digitize.module.dict.ui.VoiceInputFragment;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welderex.log.api.WelderexLogApi;

public final class LanguageRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final VoiceInputFragment fragment;

    public LanguageRadioListener(VoiceInputFragment voiceInputFragment) {
        this.fragment = voiceInputFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int i2 = VoiceInputFragment.DEFAULT_VALUE;
        VoiceInputFragment voiceInputFragment = this.fragment;
        Intrinsics.g(voiceInputFragment, "this$0");
        LogHelpers.logWithValue("setOnCheckedChangeListener checkedId = ", i, WelderexLogApi.INSTANCE, voiceInputFragment.getLogTag());
        // Ids other than the two language buttons change nothing.
        if (i == R.id.rb_chinese) {
            if (!Intrinsics.areEqual(voiceInputFragment.language, "zh_cn")) {
                voiceInputFragment.language = "zh_cn";
                BaseQuickAdapter baseQuickAdapter2 = voiceInputFragment.adapter;
                // A fragment with no adapter only records the new language.
                if (baseQuickAdapter2 != null) {
                    // Setting null data empties the adapter, dropping results from the previous
                    // language; re-checking the current language keeps them.
                    baseQuickAdapter2.setNewData(null);
                }
            }
        } else if (i == R.id.rb_eng && !Intrinsics.areEqual(voiceInputFragment.language, "en_us")) {
            voiceInputFragment.language = "en_us";
            BaseQuickAdapter baseQuickAdapter3 = voiceInputFragment.adapter;
            if (baseQuickAdapter3 != null) {
                baseQuickAdapter3.setNewData(null);
            }
        }
    }
}
