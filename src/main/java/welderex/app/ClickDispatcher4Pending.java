package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the cases of ClickDispatcher4 whose
// targets are not in the build (StudyReviewFragment and ReviewPlanEditWindow, ClipBoardWebActivity,
// AppWebShowActivity) or are library-internal (wdullaer TimePickerDialog e0/o0, which the real
// library keeps for itself). Their lines stand as they were in ClickDispatcher4.java.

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
import cn.telleto.android.digitize.module.set.ui.ClipBoardWebActivity;
import cn.telleto.android.digitize.pojo.BaseToolbarConfig;
import cn.telleto.android.digitize.pojo.MemorizeUnitInfo;
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean;
import cn.telleto.android.digitize.pojo.StudyBookEntity;
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi;
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import cn.telleto.android.digitize.widgets.dialog.ReviewPlanEditWindow;

import com.welderex.lib.ocr.widget.ToggleSwitchRoundedView;
import com.welderex.policy.ui.AppWebShowActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.List;

/**
 * The case is chosen by caseId, and target must match the type that case casts to or onClick
 * throws ClassCastException. Any id above 6 is treated as the TimePickerDialog case.
 */
final public class ClickDispatcher4Pending implements View.OnClickListener {
    final public int caseId;
    final public Object target;
    
    public ClickDispatcher4(Object target, int caseId) {
        this.target = target;
        this.caseId = caseId;
    }
    
    @Override
    final public void onClick(View view) {
        switch (caseId) {
            case 2: {
                StudyReviewFragment fragment = (StudyReviewFragment) this.target;
                //获取 StudyBook 学习计划
                StudyBookEntity studyBook = DBStudyBookApi.Companion.getStudyBook(fragment.getBookKey());
                // 检查状态是否正确，如果不一致，重置默认状态
                if (studyBook == null) {
                    // The stored review plan is deleted before choosing which editor to open.
                    ReviewPlanApi.Companion.deleteReviewPlan(fragment.getBookKey());
                    fragment.getRootView();
                }
                // With no study book, bookType is null and the editing window below is used.
                Integer bookType = studyBook != null ? studyBook.getBookType() : null;
                if (bookType != null && bookType.intValue() == 3) {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    String dtype = "";
                    // studyBook cannot be null in this branch because bookType came from it; dtype
                    // falls back to an empty string.
                    if (studyBook != null) {
                        String dtype2 = studyBook.getDtype();
                        if (dtype2 != null) dtype = dtype2;
                    }
                    // size counts the book's list entries and is 0 when the list is null; a list
                    // of 3 entries gives size 3 alongside wordCount.
                    int size = 0;
                    List<String> list = studyBook.getList();
                    if (list != null) size = list.size();
                    int wordCount = studyBook.getWordCount();
                    ReviewPlanEditDialogFragment editDialog = new ReviewPlanEditDialogFragment(dtype, wordCount, size, true, true);
                    editDialog.show(childFragmentManager, "ReviewPlanEditDialogFragment");
                    // Results come back to this fragment through resultListener, which is set
                    // after show().
                    editDialog.resultListener = fragment;
                } else {
                    ReviewPlanEditWindow reviewPlanEditWindow = fragment.reviewPlanEditWindow;
                    LinearLayout reviewEmptyLayout = (LinearLayout) fragment.findView(R.id.ll_review_empty_content);
                    MemorizeUnitInfo memorizeUnitInfo = (MemorizeUnitInfo) fragment.getViewModel().memorizeUnitInfo.getValue();
                    // Missing unit info gives a null category, which is passed on as is.
                    ReviewCategoryChildBean category = memorizeUnitInfo != null ? memorizeUnitInfo.getReviewPlanCategory() : null;
                    reviewPlanEditWindow.show(reviewEmptyLayout, category, true);
                }
                break;
            }
            case 3: {
                ClipBoardWebActivity activity = (ClipBoardWebActivity) this.target;
                activity.finishActivity();
                break;
            }
            case 6: {
                AppWebShowActivity activity = (AppWebShowActivity) this.target;
                activity.finish();
                break;
            }
            default: {
                TimePickerDialog timePickerDialog = (TimePickerDialog) this.target;
                timePickerDialog.e0(1, true, false, true);
                timePickerDialog.o0();
                break;
            }
        }
    }
}
