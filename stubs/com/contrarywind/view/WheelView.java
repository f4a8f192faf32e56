// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview), which no registry serves,
// with the members the app's wheel scroll tasks call: a() = cancel the running scroll, z = the wheel
// loops, the scroll position and item geometry, and the wheel's own handler (1000 = redraw).
package com.contrarywind.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class WheelView extends View {
    public boolean z;
    private float totalScrollY;
    private float itemHeight;
    private int initPosition;
    private int itemsCount;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) invalidate();
        }
    };

    public WheelView(Context context) {
        super(context);
    }

    /** Cancels the scroll running on the wheel: the stand-in runs none of its own. */
    public void a() {
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }
}
