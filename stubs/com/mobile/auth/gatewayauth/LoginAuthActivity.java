// Stand-in for com.mobile.auth.gatewayauth.LoginAuthActivity of Alibaba Cloud's number
// authentication (one-click login) SDK, which no package registry serves. Used only as a type: this
// stand-in never opens the login page.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

/** The SDK's login page. */
public class LoginAuthActivity extends Activity {
}
