/*
 * Routes one View click to a screen action chosen by the case id fixed at construction, applied to
 * the target object stored with it. Each case casts target to the type it needs, so a mismatched
 * id and target fails with ClassCastException on click. Case 2 opens a review-plan editor from a
 * StudyReviewFragment, case 0 opens the lookup history screen, and case 1 clears the search state
 * of a FuluStudyActivity. Cases 4 and 5 forward to a login channel view and a toggle switch, and
 * an id with no case, such as 3, does nothing.
 */
package welderex.app;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.telleto.android.digitize.module.dict.ui.LookupHistoryActivity;
import cn.telleto.android.digitize.module.dict.ui.SearchEnglishHistoryFragment;
import cn.telleto.android.digitize.module.fulu.ui.FuluStudyActivity;
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragment;
import cn.telleto.android.digitize.module.memorize.ui.ReviewPlanEditDialogFragment;
import cn.telleto.android.digitize.pojo.BaseToolbarConfig;
import cn.telleto.android.digitize.pojo.MemorizeUnitInfo;
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean;
import cn.telleto.android.digitize.pojo.StudyBookEntity;
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi;
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import cn.telleto.android.digitize.widgets.dialog.ReviewPlanEditWindow;

import com.welderex.lib.ocr.widget.ToggleSwitchRoundedView;

import java.util.List;

import kotlin.Pair;

final public class ClickDispatcher4 implements View.OnClickListener {
    final public int caseId;
    final public Object target;
    
    public ClickDispatcher4(Object target, int caseId) {
        this.target = target;
        this.caseId = caseId;
    }
    
    @Override
    final public void onClick(View view) {
        // The case order in the switch does not matter; only the id value picks the branch.
        switch (caseId) {
            case 2: {
                StudyReviewFragment fragment = (StudyReviewFragment) this.target;
                //获取 StudyBook 学习计划
                StudyBookEntity studyBook = DBStudyBookApi.Companion.getStudyBook(fragment.getBookKey());
                // 检查状态是否正确，如果不一致，重置默认状态
                if (studyBook == null) {
                    // With no study book stored for this key, the review plan for the key is
                    // deleted, and bookType below becomes null, so the flow goes on to the popup
                    // window branch.
                    ReviewPlanApi.Companion.deleteReviewPlan(fragment.getBookKey());
                    fragment.getView();
                }
                Integer bookType = studyBook != null ? studyBook.getBookType() : null;
                // Book type 3 is the only type that gets the dialog fragment; every other type,
                // and a missing book, gets the ReviewPlanEditWindow.
                if (bookType != null && bookType.intValue() == 3) {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    String dtype = "";
                    if (studyBook != null) {
                        String dtype2 = studyBook.getDtype();
                        if (dtype2 != null) dtype = dtype2;
                    }
                    // The size passed on is the book's list length, falling back to 0 when the
                    // list is null, just as dtype falls back to an empty string.
                    int size = 0;
                    List<String> list = studyBook.getList();
                    if (list != null) size = list.size();
                    int wordCount = studyBook.getWordCount();
                    ReviewPlanEditDialogFragment editDialog = new ReviewPlanEditDialogFragment(dtype, wordCount, size, true, true);
                    editDialog.show(childFragmentManager, "ReviewPlanEditDialogFragment");
                    // The fragment is the result listener, so edits made in the dialog are
                    // reported back to the same StudyReviewFragment.
                    editDialog.setResultListener(fragment);
                } else {
                    ReviewPlanEditWindow reviewPlanEditWindow = fragment.reviewPlanEditWindow;
                    LinearLayout reviewEmptyLayout = (LinearLayout) fragment.findCachedView(R.id.ll_review_empty_content);
                    MemorizeUnitInfo memorizeUnitInfo = (MemorizeUnitInfo) fragment.getViewModel().memorizeUnitInfo.getValue();
                    // The category is null until the view model's memorizeUnitInfo holds a value,
                    // and the window is shown with that null.
                    ReviewCategoryChildBean category = memorizeUnitInfo != null ? memorizeUnitInfo.getReviewPlanCategory() : null;
                    // The window is anchored on the empty-content layout of the review screen.
                    reviewPlanEditWindow.show(reviewEmptyLayout, category, true);
                }
                break;
            }
            case 0: {
                SearchEnglishHistoryFragment fragment = (SearchEnglishHistoryFragment) this.target;
                Intent intent = new Intent(fragment.getContext(), LookupHistoryActivity.class);
                // The history screen gets its gtype as the string extra "extra_gtype".
                intent.putExtra("extra_gtype", "10032");
                fragment.startActivity(intent);
                break;
            }
            case 1: {
                FuluStudyActivity activity = (FuluStudyActivity) this.target;
                ((TextView) activity.findCachedView(R.id.tv_search_content)).setText("");
                // postValue lets this update come from any thread; observers get false with an
                // empty string after the text field is cleared.
                activity.getViewModel().getResultState().postValue(new Pair<>(Boolean.FALSE, ""));
                BaseToolbarConfig baseToolbarConfig = (BaseToolbarConfig) activity.getViewModel().getToolbarLiveData().getValue();
                if (baseToolbarConfig != null) {
                    // The first drawable toolbar button is shown again, but only when a toolbar
                    // config has been set.
                    baseToolbarConfig.getDrawableBtnOneVisible().set(true);
                }
                break;
            }
            case 4: {
                OtherLoginChannelView channelView = (OtherLoginChannelView) this.target;
                // Sign-on is started with false as its only argument.
                channelView.goToSignOn(false);
                break;
            }
            case 5: {
                ToggleSwitchRoundedView switchView = (ToggleSwitchRoundedView) this.target;
                // The switch is set to its translated state on every click, whatever its current
                // state.
                switchView.setTranslated(true);
                break;
            }
            
        }
    }
}
