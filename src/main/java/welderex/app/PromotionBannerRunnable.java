/*
 * Runnable that shows a promotion banner inside a container when the list holds at least one
 * promotion. It builds a banner view and sends its clicks to a PromotionClickHandler holding the
 * activity and callback. It then gives the banner the list, makes the container visible, adds and
 * attaches the banner, and registers a PromotionLayoutListener on the container's global layout.
 * With an empty list the container is left untouched.
 */
package welderex.app;

import android.view.ViewGroup;

import com.welderex.framework.base.AppDispatcherActivity;
import com.welderex.framework.ui.view.AppBannerPromotionView;

import java.util.ArrayList;
import java.util.List;

public final class PromotionBannerRunnable implements Runnable {

    public final List promotionList;

    public final AppDispatcherActivity activity;

    public final ViewGroup container;

    public final ButtonCallback callback;

    public PromotionBannerRunnable(ArrayList list, AppDispatcherActivity appDispatcherActivity, ViewGroup viewGroup, ButtonCallback buttonCallback) {
        this.promotionList = list;
        this.activity = appDispatcherActivity;
        this.container = viewGroup;
        this.callback = buttonCallback;
    }

    @Override
    public final void run() {
        List promotionList = this.promotionList;
        lt1.g(promotionList, "$promotionList");
        AppDispatcherActivity activity = this.activity;
        lt1.g(activity, "$activity");
        if (!promotionList.isEmpty()) {
            AppBannerPromotionView appBannerPromotionView = new AppBannerPromotionView(activity);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            appBannerPromotionView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            appBannerPromotionView.setPromotionClickListener(new PromotionClickHandler(activity, this.callback));
            appBannerPromotionView.setPromotions(promotionList);
            ViewGroup viewGroup = this.container;
            // 0 is View.VISIBLE.
            viewGroup.setVisibility(0);
            viewGroup.addView(appBannerPromotionView);
            appBannerPromotionView.attachTo(viewGroup);
            viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new PromotionLayoutListener(viewGroup, promotionList));
        }
    }
}
