/*
 * Insets listener that pads the activity's content frame at the bottom by the stable bottom inset,
 * then lets the view apply the insets as usual.
 */
package welderex.app;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class WindowInsetsPadder implements View.OnApplyWindowInsetsListener {
    public final Activity activity;

    public WindowInsetsPadder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        View findViewById = activity.findViewById(android.R.id.content);
        ((FrameLayout) findViewById).setPadding(0, 0, 0, insets.getStableInsetBottom());
        return v.onApplyWindowInsets(insets);
    }
}
