// Stand-in for com.mobile.auth.gatewayauth.PreLoginResultListener of Alibaba Cloud's number
// authentication (one-click login) SDK, which no package registry serves.
package com.mobile.auth.gatewayauth;

/** Told the outcome of preparing the login page ahead of time. */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
