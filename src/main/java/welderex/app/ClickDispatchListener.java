/*
 * One click listener class serves several unrelated buttons: the constructor stores a target
 * object and an integer kind, and onClick switches on that kind to cast the target and run the
 * matching action.
 */
package welderex.app;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.telleto.android.digitize.module.dict.ui.SearchEnglishHistoryFragment;

import com.welderex.lib.ocr.OcrHistoryActivity;
import com.welderex.lib.ocr.PhotoHmsTranslationActivity;

public final class ClickDispatchListener implements View.OnClickListener {
    /**
     * Only kinds 1, 4 and 7 act; any other value makes clicks do nothing.
     */
    public final int kind;
    public final Object target;

    public ClickDispatchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                SearchEnglishHistoryFragment fragment = (SearchEnglishHistoryFragment) this.target;
                fragment.loadWordHistory(false);
                return;
            }
            case 4: {
                // The target's type must match the kind, or this cast throws ClassCastException.
                AlertDialog dialog = (AlertDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 7: {
                PhotoHmsTranslationActivity activity = (PhotoHmsTranslationActivity) this.target;
                // The activity serves as both the Intent's context and the caller that opens the
                // history screen.
                activity.startActivity(new Intent(activity, OcrHistoryActivity.class));
                return;
            }
        }
    }
}
