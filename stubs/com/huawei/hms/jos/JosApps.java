// Stand-in for com.huawei.hms.jos.JosApps of Huawei HMS Core (JOS), which no package registry serves.
// Needs HMS Core and AppGallery, which this stand-in has not: initialisation fails and the update
// check reports a store error.
package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/** The entry point of JOS. */
public final class JosApps {
    private JosApps() {
    }

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return params -> Tasks.fromException(
                new ApiException(new Status(Status.UNAVAILABLE_CODE, "HMS Core is not available here")));
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return (context, callback) -> callback.onUpdateStoreError(Status.UNAVAILABLE_CODE);
    }
}
