/*
 * Routes a tap to one of several screens, chosen by the type number stored with its target object.
 * The constructor keeps both, and onClick casts the target to the class that the type implies. The
 * two values passed together must therefore match, or the cast fails. Types 1, 2 and 4 act on the
 * search history, study review and offline download screens. Every other type copies the
 * contact-us account name to the clipboard.
 */
package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the cases of ActionClickListener whose
// target screens are not in the build (SearchHistoryFragment, StudyReviewFragment, TabType,
// OffLineCikuDownLoadActivity, ContactUsDialog). Their lines stand as
// they were in ActionClickListener.java; move each back into that switch when its screen joins.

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

import com.welderex.framework.api.WelderexAppClipboardApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.api.WelderexAppUiApi;
import com.welderex.lib.ocr.OcrHistoryActivity;
import com.welderex.policy.api.WelderexUserPolicyApi;
import com.welderex.policy.ui.ContactUsDialog;

import kotlin.reflect.KProperty;

public final class ActionClickListenerPending implements View.OnClickListener {
    /**
     * Picks the switch case in onClick; any value other than 1, 2 or 4, including 3, reaches the
     * contact-us case.
     */
    public final int type;

    /**
     * Must be an instance of the class the type expects, otherwise the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ActionClickListenerPending(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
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
                // Switches the review screen to its learning tab rather than reloading anything.
                studyReviewFragment.selectTab(TabType.TAB_LEARNING);
                return;
            // The download screen shows its loading progress (0 is VISIBLE) and hides its list and
            // refresh layout (8 is GONE) before reloading, so the old rows and the retry view stay
            // hidden during the fetch.
            case 4:
                OffLineCikuDownLoadActivity downloadActivity = (OffLineCikuDownLoadActivity) this.target;
                int downloadInit = OffLineCikuDownLoadActivity.$r8$clinit;
                lt1.g(downloadActivity, "this$0");
                ((RelativeLayout) downloadActivity.findCachedView(R.id.rl_loading_progress)).setVisibility(0);
                ((RecyclerView) downloadActivity.findCachedView(R.id.rv_offline_download)).setVisibility(8);
                ((RelativeLayout) downloadActivity.findCachedView(R.id.layout_refresh_data)).setVisibility(8);
                downloadActivity.reloadData();
                return;
            // Catches type 3 and any unlisted number, so a wrong type lands here and fails on the
            // ContactUsDialog cast.
            default:
                ContactUsDialog contactUsDialog = (ContactUsDialog) this.target;
                int contactUsInit = ContactUsDialog.$r8$clinit;
                lt1.g(contactUsDialog, "this$0");
                WelderexAppUiApi.Companion.showToast(R.string.feedback_copy_account_name);
                WelderexAppClipboardApi.Companion clipboardApi = WelderexAppClipboardApi.Companion;
                // The copied text is the account string resource, taken unchanged.
                String string = contactUsDialog.getString(R.string.feedback_contact_us_weixin_account);
                lt1.f(string, "getString(R.string.feedb…ontact_us_weixin_account)");
                clipboardApi.copy(string);
                return;
        }
    }
}
