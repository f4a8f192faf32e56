/*
 * A Runnable that runs one of two deferred actions, chosen by kind. Kind 0 passes a transition,
 * view and rect to DefaultSpecialEffectsController. Every other kind shows a promotion dialog for
 * an AppPromotionInfo on an AppDispatcherActivity and hands it a click callback. The three stored
 * objects are cast according to kind, so the constructor arguments must match the kind used.
 */
package welderex.app;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransitionImpl;

import com.welderex.framework.base.AppDispatcherActivity;
import com.welderex.framework.repo.db.pojo.AppPromotionInfo;
import com.welderex.framework.repo.operation.widget.AppAdDialogFragment;
import com.welderex.log.api.WelderexLogApi;

/**
 * 延迟动作Runnable——两种模式。
 *
 * 1. kind 为 0：FragmentTransitionImpl + View + Rect，交给 DefaultSpecialEffectsController 处理
 * 2. 其他：广告弹窗显示，AppPromotionInfo + Activity + 回调，显示 AppAdDialogFragment
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final KeyEvent.Callback view;
    public final Object extra;

    public DeferredActionRunnable(Object obj, KeyEvent.Callback view, Object obj2, int i) {
        this.kind = i;
        this.payload = obj;
        this.view = view;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        // The default branch covers every kind other than 0, not only 1.
        switch (this.kind) {
            default:
                AppPromotionInfo adDetailInfo = (AppPromotionInfo) this.payload;
                final AppDispatcherActivity activity = (AppDispatcherActivity) this.view;
                AdDialogCallback clickListener = (AdDialogCallback) this.extra;
                try {
                    // nid 与 banner 路径都不为空时才显示广告弹窗
                    if (!(TextUtils.isEmpty(adDetailInfo.getNid()) || TextUtils.isEmpty(adDetailInfo.getBannerFilePath()))) {
                        String nid = adDetailInfo.getNid();
                        String bannerFilepath = adDetailInfo.getBannerFilePath();
                        AppAdDialogFragment appAdDialogFragment = AppAdDialogFragment.Companion.newInstance(nid, bannerFilepath);

                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        appAdDialogFragment.show(supportFragmentManager, "AppAdDialogFragment");
                        // The callback is assigned to the fragment after show() has been called.
                        appAdDialogFragment.callback = clickListener;
                    } else {
                        WelderexLogApi.INSTANCE.eLog(AppPromotionHelper.TAG + "->showAppHomePromotions() nid=" + adDetailInfo.getNid() + " imageFilePath=" + adDetailInfo.getBannerFilePath());
                    }
                } catch (Throwable th) {
                    WelderexLogApi.INSTANCE.exception(AppPromotionHelper.TAG, th);
                }
                return;
            case 0:
                DefaultSpecialEffectsController.e(
                        (FragmentTransitionImpl) this.payload,
                        (View) this.view,
                        (Rect) this.extra);
                return;
        }
    }
}
