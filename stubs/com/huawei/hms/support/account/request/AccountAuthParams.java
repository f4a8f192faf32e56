// Stand-in for com.huawei.hms.support.account.request.AccountAuthParams of Huawei HMS Core Account Kit, which no package registry serves.
package com.huawei.hms.support.account.request;

/** What a HUAWEI ID sign-in asks for. */
public class AccountAuthParams {
    /** The default: the user's ID only. */
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();

    AccountAuthParams() {
    }
}
