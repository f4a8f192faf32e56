// Stand-in for com.huawei.hms.iap.entity.IsSandboxActivatedResult of Huawei HMS Core In-App Purchases, which no package registry serves.
// Only the members the app calls; never made here, as the check always fails.
package com.huawei.hms.iap.entity;

/** Whether the sandbox test environment is on. */
public class IsSandboxActivatedResult {
    private int returnCode;
    private String errMsg;
    private boolean sandboxUser;
    private boolean sandboxApk;

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public boolean isSandboxUser() {
        return sandboxUser;
    }

    public boolean isSandboxApk() {
        return sandboxApk;
    }
}
