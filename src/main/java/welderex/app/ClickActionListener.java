package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.module.home.column.StudyColumnFragment;
import cn.telleto.android.digitize.module.set.ui.SettingActivity;

import com.welderex.lib.ocr.OcrHistoryDetailFragment;
import com.welderex.policy.api.WelderexUserPolicyApi;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener shared by several screens. The action code picks the branch, and target must be the
 * type that branch casts to, or onClick throws ClassCastException.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target comes first, then the action code.
     */
    public ClickActionListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        switch (i) {
            case 2:
                StudyColumnFragment studyColumnFragment = (StudyColumnFragment) this.target;
                StudyColumnFragment.Companion columnCompanion = StudyColumnFragment.Companion;
                Intrinsics.checkNotNullParameter(studyColumnFragment, "this$0");
                // postValue hands the value to the main thread, so observers see tab 0 later, not
                // during this click.
                studyColumnFragment.getHomeViewModel().getCountNeedUpdate().postValue(0);
                return;
            case 4:
                SettingActivity settingActivity = (SettingActivity) this.target;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                WelderexUserPolicyApi.Companion.showUserPrivacyPolicy(settingActivity, "10032");
                return;
            case 7:
                OcrHistoryDetailFragment ocrHistoryDetailFragment = (OcrHistoryDetailFragment) this.target;
                int defaultPosition = OcrHistoryDetailFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(ocrHistoryDetailFragment, "this$0");
                ocrHistoryDetailFragment.getParentFragmentManager().popBackStack();
                return;
        }
    }
}
