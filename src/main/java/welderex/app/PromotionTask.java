/*
 * A Runnable that does one of three deferred actions picked by kind, with target and payload cast
 * to what that kind expects. Kinds 0 and 1 forward to static helpers on Camera2CameraControl and
 * ResourcesCompat.FontCallback. Any other kind shows a promotion dialog on the given activity when
 * the AppPromotionInfo has both a non-empty nid and a non-empty banner file path, and otherwise
 * logs those values. Errors thrown in that branch are caught, turned into a failure result and
 * logged, not propagated.
 */
package welderex.app;

import android.graphics.Typeface;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.welderex.framework.base.AppBaseDialogFragment;
import com.welderex.framework.base.AppDispatcherActivity;
import com.welderex.framework.repo.db.pojo.AppPromotionInfo;
import com.welderex.framework.repo.operation.widget.AppAdDialogFragment;
import com.welderex.log.api.WelderexLogApi;

final public class PromotionTask implements Runnable {
    final public int kind;
    final public Object target;
    final public Object payload;
    
    public PromotionTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    
    @Override
    final public void run() {
        switch (kind) {
            case 0:
                Camera2CameraControl.c((Camera2CameraControl)target, (CallbackToFutureAdapter.Completer)payload);
                break;
            case 1:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback)target, (Typeface)payload);
                break;
            // In this branch target is the promotion info and payload is the activity, the reverse
            // of what the field names suggest.
            default:
                AppPromotionInfo adDetailInfo = (AppPromotionInfo) this.target;
                AppDispatcherActivity activity = (AppDispatcherActivity) this.payload;
                Object result;
                try {
                    // check path
                    String nid = adDetailInfo.getNid();
                    boolean missingPath = true;
                    // Null and empty strings are treated the same; for example nid "" skips the
                    // banner check, leaves missingPath true and goes on to the log line.
                    if (!(nid == null || nid.length() == 0)) {
                        String imageFilePath = adDetailInfo.getBannerFilePath();
                        if (!(imageFilePath == null || imageFilePath.length() == 0)) {
                            missingPath = false;
                        }

                        if (!missingPath) { // id and banner path are both set
                            AppBaseDialogFragment adFragment = AppAdDialogFragment.Companion.newInstance(adDetailInfo.getNid(), adDetailInfo.getBannerFilePath());
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            adFragment.show(supportFragmentManager, "AppAdDialogFragment");
                            // Returning here skips both the log line and the failure check, but an
                            // exception thrown while building or showing the dialog is still
                            // caught below.
                            return;
                        }
                    }

                    // Reached when either value is null or empty, so the log shows which of nid or
                    // imageFilePath was missing, along with the type.
                    WelderexLogApi.INSTANCE.eLog(ApiRepository.TAG + "->showAppHomePromotions() type=" + adDetailInfo.getType() + " nid=" + adDetailInfo.getNid() + " imageFilePath=" + adDetailInfo.getBannerFilePath());
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    // Any throwable from the lookup, dialog or log call is kept as a failure
                    // value, so run never throws from this branch.
                    result = ResultKt.createFailure(th);
                }
                Throwable exception = ResultExtractor.exceptionOrNull(result);
                if (exception != null) {
                    // The exception is logged only when exceptionOrNull reports one, as for a
                    // result built by createFailure in the catch.
                    WelderexLogApi.INSTANCE.exception(ApiRepository.TAG, exception);
                }
                break;
                
        }
    }
}
