/*
 * Runnable that shows a promotion dialog for one AppPromotionInfo on an activity, or logs an error
 * when the info lacks an id or banner path. run checks both strings, builds an AppAdDialogFragment
 * from them, shows it through the activity's support fragment manager and hands the fragment the
 * display callback. Any Throwable raised inside the try is captured as a Kotlin Result failure and
 * logged rather than propagated to the caller.
 */
package welderex.app;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.telleto.android.digitize.module.base.BaseActivity;

import com.welderex.framework.base.AppDispatcherActivity;
import com.welderex.framework.repo.db.pojo.AppPromotionInfo;
import com.welderex.framework.repo.operation.widget.AppAdDialogFragment;
import com.welderex.log.api.WelderexLogApi;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AdPurchaseTask implements Runnable {
    public final AppPromotionInfo adInfo;
    public final AppDispatcherActivity activity;
    public final Function2<View, AppPromotionInfo, Unit> callback;

    public AdPurchaseTask(AppPromotionInfo appPromotionInfo, BaseActivity baseActivity, Function2<View, AppPromotionInfo, Unit> promotionDisplayer) {
        this.adInfo = appPromotionInfo;
        this.activity = baseActivity;
        this.callback = promotionDisplayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        // These checks run before the try, so a null info or activity throws out of run instead of
        // being logged.
        Intrinsics.checkNotNullParameter(this.adInfo, "$adDetailInfo");
        Intrinsics.checkNotNullParameter(this.activity, "$activity");
        try {
            // The dialog is only shown when both the id and the banner image are present
            boolean shown = false;
            String nid = this.adInfo.getNid();
            if (nid != null && nid.length() != 0) {
                String bannerFilePath = this.adInfo.getBannerFilePath();
                if (bannerFilePath != null && bannerFilePath.length() != 0) {
                    // The getters are called a second time for the values passed to the dialog,
                    // each asserted non-null.
                    String nid2 = this.adInfo.getNid();
                    Intrinsics.checkNotNull(nid2);
                    String bannerFilePath2 = this.adInfo.getBannerFilePath();
                    Intrinsics.checkNotNull(bannerFilePath2);
                    AppAdDialogFragment fragment = AppAdDialogFragment.Companion.newInstance(nid2, bannerFilePath2);
                    FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
                    fragment.show(supportFragmentManager, "AppAdDialogFragment");
                    // The callback is assigned after show is called, on the same fragment instance
                    // handed to the fragment manager.
                    fragment.callback = this.callback;
                    shown = true;
                }
            }
            // Reached when either string is null or empty, for example nid "" or a null banner
            // path; both values go into the error log.
            if (!shown) {
                WelderexLogApi.INSTANCE.eLog(ApiRepository.TAG + "->showAppPurchasePageClosePromotions() nid=" + this.adInfo.getNid()
                        + " imageFilePath=" + this.adInfo.getBannerFilePath());
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // A failure Result replaces Unit so that the check below finds the exception and logs
            // it under the repository tag.
            result = ResultKt.createFailure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            WelderexLogApi.INSTANCE.exception(ApiRepository.TAG, error);
        }
    }
}
