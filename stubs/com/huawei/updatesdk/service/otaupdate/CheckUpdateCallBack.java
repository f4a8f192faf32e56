// Stand-in for com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack of Huawei AppGallery update SDK, which no package registry serves.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

/** Told the outcome of an app update check. */
public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int responseCode);

    void onUpdateStoreError(int responseCode);
}
