// Stand-in for com.huawei.hms.common.ApiException of Huawei HMS Core, which no package registry serves.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

/** An HMS call that failed, with its status. */
public class ApiException extends Exception {
    protected final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
