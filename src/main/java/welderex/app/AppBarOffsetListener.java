/*
 * Fades the fragment's overlay view as the app bar scrolls. Each offset change maps the scrolled
 * fraction through the fragment's interpolator, stores the resulting alpha on the fragment, and
 * applies it to the overlay view if that view exists.
 */
package welderex.app;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.welderex.shop.ui.WelderexShopHomeFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fades the fragment's overlay view as the app bar collapses.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  public final WelderexShopHomeFragment fragment;

  public AppBarOffsetListener(WelderexShopHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
    final var fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    // The scrolled fraction is |offset| / total scroll range. With no layout, the divisor is 1.0f,
    // so the raw offset is used.
    final var interpolation = fragment.interpolator.getInterpolation(Math.abs(verticalOffset) / (layout != null ? layout.getTotalScrollRange() : 1.0f));
    final var alpha = 1 - interpolation;
    fragment.alpha = alpha;

    final boolean unity = (alpha == 1.0F ? true : false);
    if (!unity) {
      // With an interpolation of 0.5, alpha goes from 0.5 to 0.5 - 0.4 = 0.1. Alpha only reaches
      // this line below 1, so the overlay fades faster than linear, and the clamp stops it at 0.
      fragment.alpha = alpha - (interpolation * 0.8F);
      if (fragment.alpha < 0.0F) {
        fragment.alpha = 0.0F;
      }
    }

    // The alpha is stored on the fragment even when there is no overlay view to apply it to.
    final View overlayView = fragment.overlayView;
    if (overlayView == null)
      return;

    overlayView.setAlpha(fragment.alpha);
  }
}
