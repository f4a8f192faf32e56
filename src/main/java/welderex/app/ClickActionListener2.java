/*
 * Single click listener that dispatches on an integer action code to one of six behaviors, each
 * applied to an owner object of a matching type: toggling select-all in a lesson list, opening a
 * dialog's text, confirming a review-plan delete, closing the unbind-mobile screen, closing an
 * image viewer with its transition, or starting a photo editor timeout task. The code is fixed at
 * construction and the owner is cast anew on every click.
 */
package welderex.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.home.ui.HomeLessonListActivity;
import cn.telleto.android.digitize.pojo.HomeModuleInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import cn.telleto.android.digitize.widgets.dialog.DialogStrokeShow;
import cn.telleto.android.digitize.widgets.dialog.ReviewPlanEditWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welderex.account.ui.WelderexUnBindMobileActivity;
import com.welderex.lib.lesson.repo.media.ImageZoomShowActivity;
import com.welderex.lib.ocr.PhotoEditorActivity;
import com.welderex.lib.ocr.PhotoEditorTimeoutAction;

import java.util.List;

import kotlin.reflect.KProperty;

public final class ClickActionListener2 implements View.OnClickListener {
    public final int action;
    public final Object owner;

    /**
     * The owner must be of the type that the chosen action's branch casts to; a mismatch throws
     * ClassCastException only when the view is clicked, not here.
     */
    public ClickActionListener2(Object obj, int i) {
        this.action = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            // Flips the selected state of the right toolbar text, then copies that state into
            // every item's checked flag and updates the label. Example: starting unselected, one
            // click selects it, sets all items checked and shows cancel_select_all; a second click
            // reverses all three.
            case 0:
                HomeLessonListActivity homeLessonListActivity = (HomeLessonListActivity) this.owner;
                int i = HomeLessonListActivity.DEFAULT_FLAG2;
                Intrinsics.checkNotNullParameter(homeLessonListActivity, "this$0");
                ((TextView) homeLessonListActivity.findCachedView(R.id.tv_toolbar_right2)).setSelected(((TextView) homeLessonListActivity.findCachedView(R.id.tv_toolbar_right2)).isSelected() ^ true);
                BaseQuickAdapter baseQuickAdapter = homeLessonListActivity.adapter;
                // With no adapter the item loop is skipped, but the toolbar state and label still
                // change.
                List data = baseQuickAdapter != null ? baseQuickAdapter.getData() : null;
                if (data != null) {
                    int size = data.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        HomeModuleInfo.HomeModuleIntroInfo homeModuleIntroInfo = (HomeModuleInfo.HomeModuleIntroInfo) data.get(i2);
                        // Only items whose flag differs from the toolbar state are written, yet
                        // every position is redrawn.
                        if (homeModuleIntroInfo.getChecked() != ((TextView) homeLessonListActivity.findCachedView(R.id.tv_toolbar_right2)).isSelected()) {
                            ((HomeModuleInfo.HomeModuleIntroInfo) data.get(i2)).setChecked(((TextView) homeLessonListActivity.findCachedView(R.id.tv_toolbar_right2)).isSelected());
                        }
                        RecyclerView.Adapter adapter = homeLessonListActivity.adapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(i2);
                        }
                    }
                }
                ((TextView) homeLessonListActivity.findCachedView(R.id.tv_toolbar_right2)).setText(homeLessonListActivity.getString(((TextView) homeLessonListActivity.findCachedView(R.id.tv_toolbar_right2)).isSelected() ? R.string.cancel_select_all : R.string.select_all));
                return;
            // Opens the dialog's text through the navigator; nothing happens when the text is
            // null.
            case 1:
                DialogStrokeShow dialogStrokeShow = (DialogStrokeShow) this.owner;
                int i3 = DialogStrokeShow.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(dialogStrokeShow, "this$0");
                String text = dialogStrokeShow.text;
                if (text != null) {
                    AppNavigator.companion.openText(AppNavigator.companion, dialogStrokeShow.requireActivity(), text);
                }
                return;
            // Shows a confirm dialog with delete title, message and confirm label;
            // ReviewPlanDeleteAction is passed as its action, so nothing is deleted directly here.
            case 2:
                ReviewPlanEditWindow reviewPlanEditWindow = (ReviewPlanEditWindow) this.owner;
                int i5 = ReviewPlanEditWindow.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(reviewPlanEditWindow, "this$0");
                AppNavigator.Companion navigator = AppNavigator.Companion;
                Context context = reviewPlanEditWindow.context;
                String string = context.getString(R.string.title_delete);
                String string2 = context.getString(R.string.review_delete);
                String string3 = context.getString(R.string.title_confirm);
                Intrinsics.checkNotNullExpressionValue(string3, "mContext.getString(R.string.title_confirm)");
                navigator.showConfirmDialog(context, string, string2, string3, new ReviewPlanDeleteAction(reviewPlanEditWindow));
                return;
            case 3:
                WelderexUnBindMobileActivity welderexUnBindMobileActivity = (WelderexUnBindMobileActivity) this.owner;
                KProperty<Object>[] kPropertyArr = WelderexUnBindMobileActivity.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(welderexUnBindMobileActivity, "this$0");
                welderexUnBindMobileActivity.finish();
                return;
            // finishAfterTransition closes the activity after any shared-element exit transition
            // plays.
            case 4:
                ImageZoomShowActivity imageZoomShowActivity = (ImageZoomShowActivity) this.owner;
                int i6 = ImageZoomShowActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(imageZoomShowActivity, "this$0");
                imageZoomShowActivity.finishAfterTransition();
                return;
            // Every code other than 0 to 4, including negative ones, lands here and treats the
            // owner as a PhotoEditorActivity.
            default:
                PhotoEditorActivity photoEditorActivity = (PhotoEditorActivity) this.owner;
                KProperty<Object>[] kPropertyArr2 = PhotoEditorActivity.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(photoEditorActivity, "this$0");
                // Builds a timeout action for the editor and runs a PhotoEditorTimeoutTask with a
                // fresh Deferred2 at once through invoke.
                PhotoEditorTimeoutAction photoEditorTimeoutAction = new PhotoEditorTimeoutAction(photoEditorActivity);
                Deferred2 deferred2 = new Deferred2<>();
                new PhotoEditorTimeoutTask(deferred2, photoEditorActivity, photoEditorTimeoutAction).invoke();
                return;
        }
    }
}
