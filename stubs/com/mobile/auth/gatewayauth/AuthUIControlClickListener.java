// Stand-in for com.mobile.auth.gatewayauth.AuthUIControlClickListener of Alibaba Cloud's number
// authentication (one-click login) SDK, which no package registry serves. Only the member the app overrides.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Told about clicks on the login page's controls. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
