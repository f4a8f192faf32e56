/*
 * Drives animated zoom on a PDFView. animateTo cancels any running animation, then runs a 400 ms
 * decelerating ValueAnimator from startZoom to targetZoom, and each frame's value is applied
 * around the target point. stopAnimation also force-finishes the OverScroller, and the animator
 * field holds the single current animation.
 */
package welderex.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.PDFView;

public final class ScrollAnimationController {
    public final PDFView pdfView;
    public final OverScroller scroller;
    public ValueAnimator animator;
    public boolean animating = false;

    public ScrollAnimationController(PDFView pdfView) {
        this.pdfView = pdfView;
        scroller = new OverScroller(pdfView.getContext());
    }

    public final void animateTo(float targetX, float targetY, float startZoom, float targetZoom) {
        // Cancelling first keeps two animators from driving the zoom at once; cancel on a running
        // ValueAnimator also fires onAnimationEnd, so the end handling runs for the interrupted
        // animation.
        stopAnimation();

        animator = ValueAnimator.ofFloat(startZoom, targetZoom);
        animator.setInterpolator(new DecelerateInterpolator());
        // One object serves as both the per-frame and the lifecycle listener, capturing the target
        // point for the whole run.
        ZoomAnimationListener listener = new ZoomAnimationListener(targetX, targetY);
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(400);
        animator.start();
    }

    public final class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public final float targetX;
        public final float targetY;

        public ZoomAnimationListener(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            // ofFloat produces boxed Float values between startZoom and targetZoom, eased by the
            // decelerate interpolator.
            float scaleValue = (float) animation.getAnimatedValue();
            PointF pivot = new PointF(targetX, targetY);
            pdfView.u(pivot, scaleValue);
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            pdfView.q();
            pdfView.getScrollHandle();
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * 停止所有动画
     */
    public final void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animating = false;
        scroller.forceFinished(true);
    }
}
