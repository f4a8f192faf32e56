/*
 * Routes one click listener to one of four screen actions, picked by the action code given at
 * construction and applied to the stored target. Each branch casts the target, so its runtime type
 * must match the code: 1 expects the index activity, 2 the bind-mobile activity, 4 the OCR history
 * detail fragment and 5 the photo translation activity. Any other code, such as 0 or 3, matches no
 * case and the click does nothing.
 */
package welderex.app;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.module.index.ui.IndexActivity;

import com.welderex.lib.ocr.OcrHistoryDetailFragment;
import com.welderex.lib.ocr.OcrTextCompareActivity;
import com.welderex.lib.ocr.PhotoTranslationActivity;
import com.welderex.lib.ocr.bean.OcrTranslationInfo;
import com.welderex.account.ui.WelderexBindMobileActivity;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.policy.api.WelderexUserPolicyApi;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    /**
     * A target of the wrong type fails with ClassCastException on click, not at construction.
     */
    public final Object target;

    public ClickDispatcher(Object target, int i) {
        this.action = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 1:
                IndexActivity indexActivity = (IndexActivity) this.target;
                // Throws if the target is null, before any screen call is made.
                Intrinsics.checkNotNullParameter(indexActivity, "this$0");
                indexActivity.finishActivity();
                return;
            case 4:
                OcrHistoryDetailFragment historyFragment = (OcrHistoryDetailFragment) this.target;
                int i4 = OcrHistoryDetailFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(historyFragment, "this$0");
                OcrTranslationInfo value = historyFragment.getViewModel().getSelectedInfo();
                // With no selected record the click is ignored; otherwise the recognized and
                // translated JSON go to the compare screen under these two extra keys.
                if (value != null) {
                    Intent intent = new Intent(historyFragment.getContext(), OcrTextCompareActivity.class);
                    intent.putExtra("extra_recognize_json", value.getRecognize());
                    intent.putExtra("extra_translate_json", value.getTranslated());
                    historyFragment.startActivity(intent);
                    return;
                }
                return;
            case 2:
                WelderexBindMobileActivity bindActivity = (WelderexBindMobileActivity) this.target;
                Intrinsics.checkNotNullParameter(bindActivity, "this$0");
                // Passes getAtypeId's value as a string along with the activity.
                WelderexUserPolicyApi.Companion.showUserPrivacyPolicy(bindActivity, String.valueOf(WelderexAppEnvApi.Companion.getAtypeId()));
                return;
            case 5:
                PhotoTranslationActivity photoActivity = (PhotoTranslationActivity) this.target;
                Intrinsics.checkNotNullParameter(photoActivity, "this$0");
                // areEqual with Boolean.TRUE treats null like false, so only a mode already true
                // finishes the activity.
                if (Intrinsics.areEqual(photoActivity.getViewModel().getCameraMode().getValue(), Boolean.TRUE)) {
                    photoActivity.finish();
                    return;
                } else {
                    // postValue applies the update later on the main thread, so showCamera may
                    // still read the old mode.
                    photoActivity.getViewModel().getCameraMode().postValue(Boolean.TRUE);
                    photoActivity.showCamera();
                    return;
                }
        }
    }
}
