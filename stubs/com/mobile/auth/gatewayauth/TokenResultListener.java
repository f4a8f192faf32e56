// Stand-in for com.mobile.auth.gatewayauth.TokenResultListener of Alibaba Cloud's number
// authentication (one-click login) SDK, which no package registry serves.
package com.mobile.auth.gatewayauth;

/** Told the outcome of an environment check or login, as a JSON text. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
