/*
 * Handles the one-key login SDK's phone-info result. It logs the status, sends the manager's
 * pre-init status to the tracker under "0018", and records "app_015" only for type 1022.
 */
package welderex.app;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.welderex.log.api.WelderexLogApi;

public final class PhoneInfoListener implements GetPhoneInfoListener {

  @Override
  public final void getPhoneInfoStatus(int type, String value) {

    // The logged status is the boolean type == 1022, not the raw type.
    WelderexLogApi.INSTANCE.nLog(new StringBuilder("initShanYanOneKeyLogin()->getPhoneInfo() status=").append(type == 1022).append(" result=").append(value).toString());
    GrowingTracker tracker = AppContext.tracker;
    OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
    tracker.track("0018", manager.getPreIntStatus());
    // The log and tracker call above run for every type.
    if (1022 != type) return;
    Analytics.trackEvent("app_015");
  }
}
