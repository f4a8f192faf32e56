/*
 * Keeps the image viewer's zoom-in and zoom-out buttons in step with the zoom view's scale. On
 * each callback it reads the current scale from the zoom view and logs it under the activity's
 * tag. It then enables each button only while the scale is strictly inside the bound that button
 * moves toward.
 */
package welderex.app;

import android.widget.ImageView;

import com.welderex.framework.ui.activity.AppImageShowActivity;
import com.welderex.image.zoom.ui.WelderexZoomImageView;
import com.welderex.log.api.WelderexLogApi;

public final class ScaleChangeListener implements TripleFloatListener {
    public final AppImageShowActivity activity;
    public final WelderexZoomImageView zoomImageView;
    public final ImageView zoomInView;
    public final AppImageShowActivity.ScaleBounds scaleBounds;
    public final ImageView zoomOutView;

    public ScaleChangeListener(ImageView zoomInView, ImageView zoomOutView, AppImageShowActivity.ScaleBounds scaleBounds,
            AppImageShowActivity activity, WelderexZoomImageView zoomImageView) {
        this.activity = activity;
        this.zoomImageView = zoomImageView;
        this.zoomInView = zoomInView;
        this.scaleBounds = scaleBounds;
        this.zoomOutView = zoomOutView;
    }

	@Override
	public final void onTriple(float p0, float p1, float p2) {
        WelderexLogApi api = WelderexLogApi.INSTANCE;
        String tag = activity.getTag();
        api.error(tag, "zoomImageView->onScaleChange() scale=" + zoomImageView.getScale());
        // Zoom-in is disabled at exactly maxScale, and zoom-out is disabled at exactly minScale.
        // With bounds 1 and 3, scale 3 turns zoom-in off and scale 1 turns zoom-out off.
        boolean canZoomIn = zoomImageView.getScale() < scaleBounds.maxScale;
        zoomInView.setEnabled(canZoomIn);
        // A scale strictly between the bounds, such as 2 with bounds 1 and 3, leaves both buttons
        // enabled.
        boolean canZoomOut = zoomImageView.getScale() > scaleBounds.minScale;
        zoomOutView.setEnabled(canZoomOut);
	}
}
