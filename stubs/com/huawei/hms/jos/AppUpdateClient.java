// Stand-in for com.huawei.hms.jos.AppUpdateClient of Huawei HMS Core (JOS), which no package registry serves.
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** Checks AppGallery for a newer version of the app. */
public interface AppUpdateClient {
    void checkAppUpdate(Context context, CheckUpdateCallBack callback);
}
