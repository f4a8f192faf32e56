/*
 * Forwards touches on a view to a voice-input callback as screen-coordinate events, with a flag
 * that is false only for up and cancel.
 */
package welderex.app;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welderex.log.api.WelderexLogApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceTouchListener2 implements View.OnTouchListener {
    public final View view;
    public final Function2<Boolean, MotionEvent, Unit> voiceInputListener;
    public VoiceTouchListener2(ImageView view, Function2<Boolean, MotionEvent, Unit> voiceInputListener) {
        this.view = view;
        this.voiceInputListener = voiceInputListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent it) {
        View targetView = this.view;
        Function2<Boolean, MotionEvent, Unit> listener = this.voiceInputListener;
        Intrinsics.checkNotNullParameter(targetView, "$view");
        Intrinsics.checkNotNullParameter(listener, "$voiceInputListener");
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        float rawX = it.getRawX();
        float rawY = it.getRawY();
        WelderexLogApi.INSTANCE.info("TouchVoice", "x:" + rawX + ",y:" + rawY);
        // Builds a new event whose x and y are the raw screen coordinates, so the callback does
        // not depend on the view's position.
        MotionEvent screenEvent = MotionEvent.obtain(it.getDownTime(), it.getEventTime(), it.getAction(), rawX, rawY, it.getMetaState());
        switch (it.getAction()) {
            // Returning true for ACTION_DOWN is what makes Android deliver the rest of the gesture
            // to this listener.
            case 0:
                listener.invoke(Boolean.TRUE, screenEvent);
                return true;
            // ACTION_UP and ACTION_CANCEL both end the press and are reported as false.
            case 1:
            case 3:
                listener.invoke(Boolean.FALSE, screenEvent);
                return true;
            // Moves and other actions report true but return false, leaving the event unconsumed.
            default:
                listener.invoke(Boolean.TRUE, screenEvent);
                return false;
        }
    }
}
