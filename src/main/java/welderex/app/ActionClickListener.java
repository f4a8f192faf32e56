package welderex.app;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.auth.ui.AppDetailActivity;
import cn.telleto.android.digitize.module.dict.ui.SearchHistoryFragment;
import cn.telleto.android.digitize.module.init.ui.UserInfoCollectActivity;
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragment;
import cn.telleto.android.digitize.module.purchase.ui.ExperiencePeriodFragment;
import cn.telleto.android.digitize.module.set.ui.OffLineCikuDownLoadActivity;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.account.ui.WelderexBindEmailActivity;
import com.welderex.framework.api.WelderexAppClipboardApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.api.WelderexAppUiApi;
import com.welderex.lib.ocr.OcrHistoryActivity;
import com.welderex.policy.api.WelderexUserPolicyApi;
import com.welderex.policy.ui.ContactUsDialog;

import kotlin.reflect.KProperty;

/**
 * One listener class serves several screens; type selects the action, and target must be an
 * instance of the class that case casts to, or the cast throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;

    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Any type outside 0 to 6 falls to the default branch and is treated as a ContactUsDialog.
        switch (this.type) {
            case 0:
                AppDetailActivity appDetailActivity = (AppDetailActivity) this.target;
                KProperty<Object>[] appDetailProperties = AppDetailActivity.DELEGATED_PROPERTIES;
                lt1.g(appDetailActivity, "this$0");
                // The new intent is stored on the activity first, so startActivity launches that
                // stored intent before this activity finishes.
                appDetailActivity.setIntent(new Intent(appDetailActivity.context, UserInfoCollectActivity.class));
                appDetailActivity.startActivity(appDetailActivity.getIntent());
                appDetailActivity.finishActivity();
                return;
            case 1:
                SearchHistoryFragment searchHistoryFragment = (SearchHistoryFragment) this.target;
                int searchHistoryInit = SearchHistoryFragment.$r8$clinit;
                lt1.g(searchHistoryFragment, "this$0");
                searchHistoryFragment.onActionClick();
                return;
            case 2:
                StudyReviewFragment studyReviewFragment = (StudyReviewFragment) this.target;
                int studyReviewInit = StudyReviewFragment.$r8$clinit;
                lt1.g(studyReviewFragment, "this$0");
                studyReviewFragment.selectTab(TabType.TAB_LEARNING);
                return;
            // After the check on the target, this case takes no further action.
            case 3:
                ExperiencePeriodFragment experiencePeriodFragment = (ExperiencePeriodFragment) this.target;
                KProperty<Object>[] experienceProperties = ExperiencePeriodFragment.DELEGATED_PROPERTIES;
                lt1.g(experiencePeriodFragment, "this$0");
                return;
            // The loading indicator is shown and both the list and the refresh layout are hidden
            // before reloading, so only the progress view is visible while data loads.
            case 4:
                OffLineCikuDownLoadActivity downloadActivity = (OffLineCikuDownLoadActivity) this.target;
                int downloadInit = OffLineCikuDownLoadActivity.$r8$clinit;
                lt1.g(downloadActivity, "this$0");
                ((RelativeLayout) downloadActivity.findCachedView(R.id.rl_loading_progress)).setVisibility(0);
                ((RecyclerView) downloadActivity.findCachedView(R.id.rv_offline_download)).setVisibility(8);
                ((RelativeLayout) downloadActivity.findCachedView(R.id.layout_refresh_data)).setVisibility(8);
                // Called after the view changes, so the reload starts from the loading state.
                downloadActivity.reloadData();
                return;
            case 5:
                WelderexBindEmailActivity bindEmailActivity = (WelderexBindEmailActivity) this.target;
                KProperty<Object>[] bindEmailProperties = WelderexBindEmailActivity.DELEGATED_PROPERTIES;
                lt1.g(bindEmailActivity, "this$0");
                // The account type id is passed as its decimal string form.
                WelderexUserPolicyApi.Companion.showUserServicesAgreement(bindEmailActivity,
                        String.valueOf(WelderexAppEnvApi.Companion_2.getAtypeId()));
                return;
            case 6:
                OcrHistoryActivity ocrHistoryActivity = (OcrHistoryActivity) this.target;
                KProperty<Object>[] ocrHistoryProperties = OcrHistoryActivity.DELEGATED_PROPERTIES;
                lt1.g(ocrHistoryActivity, "this$0");
                // Deletion is not done here; it waits on the user's choice in the confirmation
                // dialog, with OcrCheckedSaveAction passed as the action for it.
                ConfirmDialogs.show(ocrHistoryActivity, null, ocrHistoryActivity.getString(R.string.delete_ocr_hint), ocrHistoryActivity.getString(R.string.dialog_sure), new OcrCheckedSaveAction(ocrHistoryActivity), ocrHistoryActivity.getString(R.string.dialog_cancle));
                return;
            default:
                ContactUsDialog contactUsDialog = (ContactUsDialog) this.target;
                int contactUsInit = ContactUsDialog.$r8$clinit;
                lt1.g(contactUsDialog, "this$0");
                // The toast is shown before the copy, so it appears even if copying fails.
                WelderexAppUiApi.Companion.showToast(R.string.feedback_copy_account_name);
                WelderexAppClipboardApi.Companion clipboardApi = WelderexAppClipboardApi.Companion;
                // The string copied is the contact account from resources, not text shown in the
                // dialog.
                String string = contactUsDialog.getString(R.string.feedback_contact_us_weixin_account);
                lt1.f(string, "getString(R.string.feedb…ontact_us_weixin_account)");
                clipboardApi.copy(string);
                return;
        }
    }
}
