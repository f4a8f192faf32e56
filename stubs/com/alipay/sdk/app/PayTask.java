// Stand-in for com.alipay.sdk.app.PayTask of Alipay's payment SDK, which no package registry serves.
// There is no Alipay here: every payment ends as failed ("4000") and nothing is paid. Only a test
// may set another result (resultStatusForTests), to check what the app does with a paid one.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Pays an order string through Alipay. */
public class PayTask {
    /** Set by tests only; null everywhere else. */
    public static String resultStatusForTests = null;

    public PayTask(Activity activity) {
    }

    /** The result of paying [orderInfo]: resultStatus "4000" (payment failed), memo saying why. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatusForTests != null ? resultStatusForTests : "4000");
        result.put("memo", "Alipay is not available here");
        result.put("result", "");
        return result;
    }
}
