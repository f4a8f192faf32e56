/*
 * A Runnable that performs one of four UI actions on target, chosen by kind. Kinds 0 and 1 pass
 * the target to QueryInterceptorStatement.c and
 * WindowAreaControllerImpl.RearDisplaySessionConsumer.b. Kind 2 focuses a ClipBoardWebActivity's
 * paste input field, moves the cursor to the end of its text and shows the keyboard. Any other
 * value hides a FrameLayout. Each case casts target to the type it expects.
 */
package welderex.app;

import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.room.QueryInterceptorStatement;
import androidx.window.area.WindowAreaControllerImpl;

import cn.telleto.android.digitize.module.set.ui.ClipBoardWebActivity;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.framework.api.WelderexAppKeyboardApi;
import com.welderex.framework.ui.fragment.AppFloatingSearchFragment;

import kotlin.reflect.KProperty;

public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void run() {
        int x = this.kind;
        Object obj = this.target;
        switch (x) {
            case 0:
                QueryInterceptorStatement.c((QueryInterceptorStatement) obj);
                return;
            case 1:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer) obj);
                return;
            case 2:
                ClipBoardWebActivity this$0 = (ClipBoardWebActivity) obj;
                KProperty<Object>[] kPropertyArr = ClipBoardWebActivity.$$delegatedProperties;
                NullChecks.checkParameter(this$0, "this$0");
                ((EditText) this$0._$_findCachedViewById(R.id.et_paste_board_inputarea)).requestFocus();
                ((EditText) this$0._$_findCachedViewById(R.id.et_paste_board_inputarea)).setSelection(((EditText) this$0._$_findCachedViewById(R.id.et_paste_board_inputarea)).getText().length());
                // Focus and selection are set first, so the keyboard opens on the field with the
                // cursor after the last character. For example, text of length 12 puts the cursor
                // at 12.
                WelderexAppKeyboardApi.Companion.showKeyboard((EditText) this$0._$_findCachedViewById(R.id.et_paste_board_inputarea));
                return;
            default:
                FrameLayout it = (FrameLayout) obj;
                int i = AppFloatingSearchFragment.$r8$clinit;
                NullChecks.checkParameter(it, "$it");
                // GONE also removes the layout's space, not just its drawing.
                it.setVisibility(8/*View.GONE*/);
                return;
        }
    }
}
