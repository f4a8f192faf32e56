/*
 * Touch listener that returns true for every event, so the view consumes all touches and its own
 * onTouchEvent never receives them.
 */
package welderex.app;

import android.view.MotionEvent;
import android.view.View;

import cn.telleto.android.digitize.widgets.dialog.DialogWordSelfWrite;

public final class ConsumeTouchListener
        implements View.OnTouchListener {

    public ConsumeTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = DialogWordSelfWrite.DEFAULT_VALUE;
        return true;
    }
}
