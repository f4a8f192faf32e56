// Stand-in for com.huawei.hms.iap.IapClient of Huawei HMS Core In-App Purchases, which no package registry serves.
// Only the members the app calls.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

/** In-App Purchases for one activity. */
public interface IapClient {
    Task<IsEnvReadyResult> isEnvReady();

    Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req);

    PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data);

    /** Kinds of product. */
    interface PriceType {
        int IN_APP_CONSUMABLE = 0;
        int IN_APP_NONCONSUMABLE = 1;
        int IN_APP_SUBSCRIPTION = 2;
    }
}
