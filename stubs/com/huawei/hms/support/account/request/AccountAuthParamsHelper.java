// Stand-in for com.huawei.hms.support.account.request.AccountAuthParamsHelper of Huawei HMS Core Account Kit, which no package registry serves.
// Only the members the app calls.
package com.huawei.hms.support.account.request;

/** Builds sign-in parameters from a starting set. */
public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
