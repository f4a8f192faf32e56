// Stand-in for com.huawei.hms.support.account.AccountAuthManager of Huawei HMS Core Account Kit, which no package registry serves.
// HUAWEI ID sign-in needs HMS Core, which this stand-in has not: sign-in is not available.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

/** The entry point of Account Kit. */
public final class AccountAuthManager {
    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            /** There is no sign-in page here. */
            @Override
            public Intent getSignInIntent() {
                return null;
            }

            /**
             * Fails with a plain exception, not an ApiException: an ApiException tells the caller
             * to open the sign-in page, and there is none here.
             */
            @Override
            public Task<AuthAccount> silentSignIn() {
                return Tasks.fromException(new UnsupportedOperationException("HUAWEI ID sign-in is not available here"));
            }
        };
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return Tasks.fromException(new ApiException(new Status(Status.UNAVAILABLE_CODE, "HUAWEI ID sign-in is not available here")));
    }
}
