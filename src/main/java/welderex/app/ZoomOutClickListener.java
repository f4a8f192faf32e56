/*
 * Zooms an image out by one step on each click, then sets the enable state of the zoom-in and
 * zoom-out buttons from the resulting scale. For example, with scale 2.0, step 0.5, min 1.0 and
 * max 3.0, a click gives 1.5 and leaves both buttons enabled. The next click gives 1.0, which
 * disables zoom-out.
 */
package welderex.app;

import android.view.View;
import android.widget.ImageView;

import com.welderex.framework.base.AppDispatcherActivity;
import com.welderex.framework.ui.activity.AppImageShowActivity;
import com.welderex.image.zoom.ui.WelderexZoomImageView;
import com.welderex.log.api.WelderexLogApi;
import kotlin.jvm.internal.Intrinsics;

/**
 * Decrements zoom factor and syncs zoom button enabled state.
 */
public final class ZoomOutClickListener implements View.OnClickListener {

    public final WelderexZoomImageView zoomView;
    public final AppImageShowActivity.ScaleBounds scaleLimits;
    public final AppImageShowActivity activity;
    public final ImageView zoomInButton;
    public final ImageView zoomOutButton;

    public ZoomOutClickListener(
            ImageView zoomInButton,
            ImageView zoomOutButton,
            AppImageShowActivity.ScaleBounds scaleLimits,
            AppImageShowActivity activity,
            WelderexZoomImageView zoomView
    ) {
        this.zoomView = zoomView;
        this.scaleLimits = scaleLimits;
        this.activity = activity;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
    }

    @Override
    public final void onClick(View v) {
        AppImageShowActivity.ScaleBounds limits = scaleLimits;
        Intrinsics.checkNotNullParameter(limits, "this$0");
        AppDispatcherActivity activityRef = activity;
        Intrinsics.checkNotNullParameter(activityRef, "this$1");

        WelderexZoomImageView view = zoomView;
        // The step is subtracted without any bound check here; disabling the zoom-out button at
        // the minimum is what stops further clicks.
        float currentScale = view.getScale();
        float step = limits.scaleStep;
        view.setScale(currentScale - step);

        WelderexLogApi.INSTANCE.error(activityRef.logTag(), "zoomImageView->zoomOut() scale=" + view.getScale());

        // The scale is read back after setScale, so if the view limits the value itself, the
        // button states follow the value it actually applied.
        boolean canZoomIn = view.getScale() <= limits.maxScale;
        zoomInButton.setEnabled(canZoomIn);

        // The comparison is strict, so reaching minScale exactly disables zoom-out, while zoom-in
        // stays enabled at maxScale.
        boolean canZoomOut = view.getScale() > limits.minScale;
        zoomOutButton.setEnabled(canZoomOut);
    }
}
