// Stand-in for com.huawei.hms.support.account.service.AccountAuthService of Huawei HMS Core Account Kit, which no package registry serves.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.result.AuthAccount;

/** HUAWEI ID sign-in. */
public interface AccountAuthService {
    /** The sign-in page to open for a result. */
    Intent getSignInIntent();

    /** Signs in without a page, when the user has authorised the app before. */
    Task<AuthAccount> silentSignIn();
}
