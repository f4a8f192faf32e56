/*
 * Click handler for a zoom-in button. It raises the image view's scale by a fixed step and logs
 * the new scale. It then enables or disables the zoom-in and zoom-out buttons against the scale
 * bounds.
 */
package welderex.app;

import android.view.View;
import android.widget.ImageView;

import com.welderex.framework.base.AppDispatcherActivity;
import com.welderex.framework.ui.activity.AppImageShowActivity;
import com.welderex.image.zoom.ui.WelderexZoomImageView;
import com.welderex.log.api.WelderexLogApi;

public final class ZoomInClickListener implements View.OnClickListener {
    public final WelderexZoomImageView zoomView;
    public final AppImageShowActivity.ScaleBounds scaleBounds;
    public final AppImageShowActivity activity;
    public final ImageView zoomInButton;
    public final ImageView zoomOutButton;

    public ZoomInClickListener(ImageView zoomInButton, ImageView zoomOutButton, AppImageShowActivity.ScaleBounds scaleBounds, AppImageShowActivity activity, WelderexZoomImageView zoomView) {
        this.zoomView = zoomView;
        this.scaleBounds = scaleBounds;
        this.activity = activity;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
    }

    @Override
    public final void onClick(View view) {
        AppImageShowActivity.ScaleBounds state = scaleBounds;
        AppDispatcherActivity host = activity;
        // The scale is not clamped here. With scale 2.8, step 0.5 and max 3.0, the view is asked
        // for 3.3, and whatever scale it keeps decides the button states.
        zoomView.setScale(zoomView.getScale() + state.scaleStep);
        WelderexLogApi.INSTANCE.error(host.logTag(), "zoomImageView->zoomIn() scale=" + zoomView.getScale());
        // The scale is read back after setScale. The test is strict, so at exactly maxScale
        // zoom-in is disabled.
        zoomInButton.setEnabled(zoomView.getScale() < state.maxScale);
        // Zoom-out stays enabled only while the scale is strictly above minScale.
        zoomOutButton.setEnabled(zoomView.getScale() > state.minScale);
    }
}
