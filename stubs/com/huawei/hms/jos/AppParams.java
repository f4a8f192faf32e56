// Stand-in for com.huawei.hms.jos.AppParams of Huawei HMS Core (JOS), which no package registry serves.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

/** What the app is initialised with. */
public class AppParams {
    private final AccountAuthParams authParams;

    public AppParams(AccountAuthParams authParams) {
        this.authParams = authParams;
    }
}
