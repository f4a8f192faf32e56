/*
 * Runs one of several click actions, chosen by an integer type fixed at construction. The stored
 * target is cast to the class that type expects on each click, so a mismatched pair fails with
 * ClassCastException when clicked. Type 0 opens the user-info collection screen from an app detail
 * activity, type 5 shows the user services agreement, and type 6 opens a confirmation dialog for
 * deleting OCR history. Type values with no case do nothing.
 */
package welderex.app;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.module.auth.ui.AppDetailActivity;
import cn.telleto.android.digitize.module.init.ui.UserInfoCollectActivity;
import cn.telleto.android.digitize.module.purchase.ui.ExperiencePeriodFragment;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.account.ui.WelderexBindEmailActivity;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.api.WelderexAppUiApi;
import com.welderex.lib.ocr.OcrHistoryActivity;
import com.welderex.policy.api.WelderexUserPolicyApi;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch onClick runs, and with it the class that target must have.
     */
    public final int type;

    /**
     * Held as Object and cast only at click time, so its class must match type.
     */
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AppDetailActivity appDetailActivity = (AppDetailActivity) this.target;
                Intrinsics.checkNotNullParameter(appDetailActivity, "this$0");
                // The new intent is stored with setIntent and read back through getIntent for
                // startActivity, so it also replaces the intent the activity itself reports.
                appDetailActivity.setIntent(new Intent(appDetailActivity, UserInfoCollectActivity.class));
                appDetailActivity.startActivity(appDetailActivity.getIntent());
                appDetailActivity.finishActivity();
                return;
            case 3:
                ExperiencePeriodFragment experiencePeriodFragment = (ExperiencePeriodFragment) this.target;
                Intrinsics.checkNotNullParameter(experiencePeriodFragment, "this$0");
                return;
            case 5:
                WelderexBindEmailActivity bindEmailActivity = (WelderexBindEmailActivity) this.target;
                Intrinsics.checkNotNullParameter(bindEmailActivity, "this$0");
                // The app environment's type id is turned into a string with String.valueOf before
                // it is handed over.
                WelderexUserPolicyApi.Companion.showUserServicesAgreement(bindEmailActivity,
                        String.valueOf(WelderexAppEnvApi.Companion.getAtypeId()));
                return;
            case 6:
                OcrHistoryActivity ocrHistoryActivity = (OcrHistoryActivity) this.target;
                Intrinsics.checkNotNullParameter(ocrHistoryActivity, "this$0");
                // The null fills the slot before the message; the dialog gets the delete hint as
                // its message, confirm and cancel labels from resources, and an
                // OcrCheckedSaveAction on this activity placed right after the confirm label.
                WelderexAppUiApi.Companion.showWelderexCommonDialog(ocrHistoryActivity, null, ocrHistoryActivity.getString(R.string.delete_ocr_hint), ocrHistoryActivity.getString(R.string.dialog_sure), new OcrCheckedSaveAction(ocrHistoryActivity), ocrHistoryActivity.getString(R.string.dialog_cancle));
                return;
        }
    }
}
