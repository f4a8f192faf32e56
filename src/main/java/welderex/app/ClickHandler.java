/*
 * One click listener that picks its action from a fixed type code and casts the stored task object
 * to the class that action needs, so each type must be paired with a task of the matching class or
 * the click throws ClassCastException.
 */
package welderex.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.telleto.android.digitize.app.BaseApplication;
import cn.telleto.android.digitize.module.home.ui.HomeLessonListActivity;
import cn.telleto.android.digitize.module.lesson.ui.ExamResultShareActivity;
import cn.telleto.android.digitize.widgets.dialog.DialogCommonSelectionList;
import cn.telleto.android.digitize.widgets.dialog.ReviewPlanEditWindowSplit;

import com.welderex.framework.ui.activity.AppImageShowActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object task;

    public ClickHandler(Object task, int type) {
        this.type = type;
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                HomeLessonListActivity activity = (HomeLessonListActivity) task;
                // The Companion lookup's result is discarded; login is started through the static
                // getInstance call on the next line, with null for both extra arguments.
                BaseApplication.Companion.getInstance();
                BaseApplication.getInstance().startLogin(activity, null, null);
                break;
            }

            case 1: {
                FragmentActivity activity = (ExamResultShareActivity) task;
                activity.supportFinishAfterTransition();
                break;
            }

            case 2: {
                DialogFragment fragment = (DialogCommonSelectionList) task;
                // getDialog can be null when the fragment holds no dialog, so dismiss is skipped
                // in that case.
                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }

            case 3: {
                ReviewPlanEditWindowSplit split = (ReviewPlanEditWindowSplit) task;
                split.dismiss();
                break;
            }

            case 4: {
                Activity activity = (AppImageShowActivity) task;
                activity.finish();
                break;
            }

            // Every type outside 0 to 4, including negative codes, lands here and treats the task
            // as a date picker: the flag check runs its inner call first, then the dialog, if
            // there is one, is cancelled.
            default: {
                DatePickerDialog dialog = (DatePickerDialog) task;
                if (dialog.s) {
                    dialog.I.b();
                }
                if (dialog.getDialog() != null) {
                    dialog.getDialog().cancel();
                }
            }
        }
    }
}
