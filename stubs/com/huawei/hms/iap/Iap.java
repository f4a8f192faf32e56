// Stand-in for com.huawei.hms.iap.Iap of Huawei HMS Core In-App Purchases, which no package registry serves.
// In-App Purchases need HMS Core and Huawei's payment service, which this stand-in has not: every
// call fails and every purchase result reads as not paid.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

/** The entry point of In-App Purchases. */
public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new UnavailableIapClient();
    }

    private static final class UnavailableIapClient implements IapClient {
        private static IapApiException unavailable() {
            return new IapApiException(new Status(Status.UNAVAILABLE_CODE, "HUAWEI In-App Purchases is not available here"));
        }

        @Override
        public Task<IsEnvReadyResult> isEnvReady() {
            return Tasks.fromException(unavailable());
        }

        @Override
        public Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req) {
            return Tasks.fromException(unavailable());
        }

        /** No purchase can have been made here, so the result is a failed one. */
        @Override
        public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
            return new PurchaseResultInfo(PurchaseResultInfo.RETURN_CODE_FAILED, null);
        }
    }
}
