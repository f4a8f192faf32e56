// Stand-in for com.huawei.hms.iap.IapApiException of Huawei HMS Core In-App Purchases, which no package registry serves.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/** An In-App Purchases call that failed. */
public class IapApiException extends ApiException {
    public IapApiException(Status status) {
        super(status);
    }

    public Status getStatus() {
        return status;
    }
}
