/*
 * Click listener that dispatches on kind to one of six behaviours, each treating target as a
 * different type: dismissing an exam settings or web settings dialog, opening MainActivity with
 * tab position 0, confirming and closing an options picker, logging the click, or handling a date
 * picker. Kind and target must be paired correctly at construction, since a wrong pair fails on
 * the cast when the view is clicked.
 */
package welderex.app;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.module.exam.popup.ExamSettingBottomDialog;
import cn.telleto.android.digitize.module.home.ui.HomeLessonListActivity;
import cn.telleto.android.digitize.module.home.ui.MainActivity;
import cn.telleto.android.digitize.widgets.dialog.DialogStudyWebSetting;

import com.welderex.lib.ocr.PhotoEditorActivity;
import com.welderex.log.api.WelderexLogApi;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

public final class OnClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OnClickDispatcher(Object t, int kind) {
        this.kind = kind;
        this.target = t;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ExamSettingBottomDialog this$0 = (ExamSettingBottomDialog) target;
                NullChecks.checkParameter(this$0, "this$0");
                this$0.dismiss();
                return;
            case 1:
                HomeLessonListActivity this$02 = (HomeLessonListActivity) target;
                Intent intent = new Intent(this$02, MainActivity.class);
                intent.putExtra("extra_tab_position", 0);
                this$02.startActivity(intent);
                return;
            case 2:
                DialogStudyWebSetting this$03 = (DialogStudyWebSetting) target;
                NullChecks.checkParameter(this$03, "this$0");
                this$03.dismiss();
                return;
            case 3:
                Deferred2 options = (Deferred2) target;
                NullChecks.checkParameter(options, "$options");
                // The held picker is read and null-checked again before each call, so a null value
                // skips that step and the click then does nothing.
                if (((OptionsPicker) options.value) != null) {
                    ((OptionsPicker) options.value).notifySelection();
                }
                if (((OptionsPicker) options.value) != null) {
                    ((OptionsPicker) options.value).dismiss();
                    return;
                }
                return;
            case 4:
                PhotoEditorActivity this$04 = (PhotoEditorActivity) target;
                NullChecks.checkParameter(this$04, "this$0");
                // Only logs the click; nothing else happens.
                WelderexLogApi.INSTANCE.info(this$04.getLogTag(), "click loading anim when loading...");
                return;
            // Every kind above 4, and any negative kind, ends here and treats target as a
            // DatePickerDialog.
            default:
                DatePickerDialog dialog = (DatePickerDialog) target;
                if (dialog.s) {
                    dialog.I.b();
                }
                dialog.X();
                dialog.dismiss();
                return;
        }
    }
}
