/*
 * Serves clicks for several screens with one listener class. The constructor stores a target
 * object and an action number, and onClick switches on the number, casts the target to the type
 * that number expects and runs that screen's click. Action 0 hands payment info to the fragment's
 * payment listener, 3 opens a plan editor for the current book, 5 finishes the password screen, 6
 * replays a stroke animation, and any other number dismisses the account-cancellation dialog.
 * Nothing checks that the target matches the action, so a target of another type throws
 * ClassCastException on the first click.
 */
package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the cases of ClickActionListener whose
// target screens are not in the build (StudyVipPaymentFragment, StudyReviewFragmentSplit,
// WelderexForgetPasswordActivity, WordStrokeAnimView,
// UserAccountCancellationConfirmDialog). Their lines stand as they were in
// ClickActionListener.java; move each back into that switch when its screen joins the build.

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import cn.telleto.android.digitize.module.auth.ui.StudyVipPaymentFragment;
import cn.telleto.android.digitize.module.home.column.StudyColumnFragment;
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragmentSplit;
import cn.telleto.android.digitize.module.memorize.ui.BookPlanEditDialog;
import cn.telleto.android.digitize.pojo.MemorizeUnitInfo;
import cn.telleto.android.digitize.pojo.StudyBookEntity;
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi;
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import cn.telleto.android.digitize.widgets.dialog.ReviewPlanEditWindowSplit;

import com.welderex.account.ui.WelderexForgetPasswordActivity;
import com.welderex.ciku.component.WordStrokeAnimView;
import com.welderex.lib.ocr.OcrHistoryDetailFragment;
import com.welderex.policy.ui.UserAccountCancellationConfirmDialog;

import java.util.HashMap;
import java.util.List;

import kotlin.reflect.KProperty;

public final class ClickActionListenerPending implements View.OnClickListener {
    /**
     * Picks the case in onClick. Numbers 1, 2 and 4 have no case of their own, so they fall to
     * default and need an account-cancellation dialog as target.
     */
    public final int action;
    /**
     * Held as Object and cast per case; it is fixed at construction, so one listener always acts
     * on the same object.
     */
    public final Object target;

    /**
     * The target comes first and the action number second, the reverse of the field order.
     */
    public ClickActionListenerPending(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        switch (i) {
            case 0:
                StudyVipPaymentFragment studyVipPaymentFragment = (StudyVipPaymentFragment) this.target;
                int paymentStable = StudyVipPaymentFragment.$stable;
                lt1.g(studyVipPaymentFragment, "this$0");
                StudyVipPaymentFragment.PaymentListener paymentListener = studyVipPaymentFragment.paymentListener;
                // With no listener set the click does nothing; otherwise the listener gets the
                // fragment's payInfo as it stands at click time.
                if (paymentListener != null) {
                    paymentListener.onPay(studyVipPaymentFragment.payInfo);
                    return;
                }
                return;
            case 3:
                StudyReviewFragmentSplit studyReviewFragmentSplit = (StudyReviewFragmentSplit) this.target;
                StudyReviewFragmentSplit.Companion reviewCompanion = StudyReviewFragmentSplit.Companion;
                lt1.g(studyReviewFragmentSplit, "this$0");
                HashMap<String, StudyBookEntity> bookCache = DBStudyBookApi.bookCache;
                StudyBookEntity studyBook = DBStudyBookApi.Companion.getStudyBook(studyReviewFragmentSplit.getBookId());
                // A book missing from the store has its review plan deleted and the review data
                // refreshed, but the case goes on. bookType is then null, so the edit-window
                // branch below still runs.
                if (studyBook == null) {
                    ReviewPlanApi.instance.getClass();
                    ReviewPlanApi.ReviewPlanCompanion.deleteReviewPlan(studyReviewFragmentSplit.getBookId());
                    studyReviewFragmentSplit.refreshReviewData();
                }
                Integer bookType = studyBook != null ? studyBook.getBookType() : null;
                // Book type 3 gets the book plan dialog further down; any other type, or no book
                // at all, gets the review-plan edit window anchored on the empty-content layout.
                if (bookType == null || bookType.intValue() != 3) {
                    ReviewPlanEditWindowSplit reviewPlanEditWindowSplit = studyReviewFragmentSplit.reviewPlanEditWindow;
                    // The edit window must be set before any click; when it is null this case ends
                    // in a throw instead of showing anything.
                    if (reviewPlanEditWindowSplit == null) {
                        lt1.m("reviewPlanEditWindow");
                        throw null;
                    }
                    LinearLayout linearLayout = (LinearLayout) studyReviewFragmentSplit._$_findCachedViewById(R.id.ll_review_empty_content);
                    lt1.f(linearLayout, "ll_review_empty_content");
                    // The window gets the current unit's review-plan category, or null when the
                    // view model holds no unit info yet.
                    MemorizeUnitInfo value = studyReviewFragmentSplit.getMemorizeViewModel().memorizeUnitInfo.getValue();
                    reviewPlanEditWindowSplit.show(linearLayout, value != null ? value.getReviewPlanCategory() : null, true);
                    return;
                }
                List<String> list = studyBook.getList();
                // The dialog is sized from the book: its list count (0 when the list is null), its
                // dtype as text and its word count. For example, a 12-entry list passes 12.
                BookPlanEditDialog bookPlanEditDialog = new BookPlanEditDialog(list != null ? list.size() : 0, String.valueOf(studyBook.getDtype()), studyBook.getWordCount());
                // The confirm listener is set before show, so confirming reports back to this
                // fragment.
                bookPlanEditDialog.onConfirmListener = new ReviewBookPlanListener(studyReviewFragmentSplit);
                FragmentManager childFragmentManager = studyReviewFragmentSplit.getChildFragmentManager();
                lt1.f(childFragmentManager, "childFragmentManager");
                // The tag is the fragment's tag with "create" appended; a fragment tag of "review"
                // shows the dialog as "reviewcreate".
                bookPlanEditDialog.show(childFragmentManager, studyReviewFragmentSplit.getFragmentTag().concat("create"));
                return;
            case 5:
                WelderexForgetPasswordActivity welderexForgetPasswordActivity = (WelderexForgetPasswordActivity) this.target;
                KProperty<Object>[] forgetPasswordProperties = WelderexForgetPasswordActivity.$$delegatedProperties;
                lt1.g(welderexForgetPasswordActivity, "this$0");
                welderexForgetPasswordActivity.finish();
                return;
            case 6:
                // The static helper takes the view itself, so for this action the target is the
                // animation view rather than a screen.
                WordStrokeAnimView.onReplayClicked((WordStrokeAnimView) this.target);
                return;
            default:
                // Catches every number other than 0, 3, 5 and 6.
                UserAccountCancellationConfirmDialog userAccountCancellationConfirmDialog = (UserAccountCancellationConfirmDialog) this.target;
                int dialogStable = UserAccountCancellationConfirmDialog.$stable;
                lt1.g(userAccountCancellationConfirmDialog, "this$0");
                userAccountCancellationConfirmDialog.dismiss();
                return;
        }
    }
}
