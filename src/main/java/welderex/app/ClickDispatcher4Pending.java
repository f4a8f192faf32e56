/*
 * Routes a click by caseId. Case 3 closes the clipboard web screen through its finishActivity,
 * case 6 finishes the web show activity, and every other caseId drives the time picker dialog. The
 * constructor takes the target first and the id second. The target is cast to the type its id
 * needs, so a mismatch throws ClassCastException on click.
 */
package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the cases of ClickDispatcher4 whose
// targets are not in the build (ClipBoardWebActivity,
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

final public class ClickDispatcher4Pending implements View.OnClickListener {
    /**
     * Any id other than 3 and 6, such as 0 or 7, falls to default, so its target must be a
     * TimePickerDialog.
     */
    final public int caseId;
    final public Object target;
    
    public ClickDispatcher4Pending(Object target, int caseId) {
        this.target = target;
        this.caseId = caseId;
    }
    
    @Override
    final public void onClick(View view) {
        switch (caseId) {
            case 3: {
                ClipBoardWebActivity activity = (ClipBoardWebActivity) this.target;
                // This case goes through the activity's own finishActivity, whereas case 6 calls
                // finish directly.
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
                // Same two calls as the default of ClickDispatchListenerPending, but the first
                // argument here is 1 instead of 2.
                timePickerDialog.e0(1, true, false, true);
                timePickerDialog.o0();
                break;
            }
        }
    }
}
