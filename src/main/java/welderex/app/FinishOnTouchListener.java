/*
 * Touch listener for a splash pager that closes the adapter's activity when a touch is released.
 */
package welderex.app;

import android.view.MotionEvent;
import android.view.View;

public final class FinishOnTouchListener
        implements View.OnTouchListener {
    public final SplashPagerAdapter adapter;

    public FinishOnTouchListener(SplashPagerAdapter splashPagerAdapter) {
        this.adapter = splashPagerAdapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        SplashPagerAdapter splashPagerAdapter = this.adapter;
        Intrinsics.g(splashPagerAdapter, "this$0");
        // Action 1 is ACTION_UP, which finishes the activity and returns false. Every other action
        // returns true, which keeps the gesture's later events, the up included, coming to this
        // listener.
        if (motionEvent.getAction() == 1) {
            splashPagerAdapter.activity.finish();
            z = false;
        } else {
            z = true;
        }
        return z;
    }
}
