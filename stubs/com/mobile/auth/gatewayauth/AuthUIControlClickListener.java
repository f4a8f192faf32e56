// Stand-in for com.mobile.auth.gatewayauth.AuthUIControlClickListener of Alibaba Cloud's number
// authentication (one-click login) SDK, which no package registry serves. Used only as a type.
package com.mobile.auth.gatewayauth;

/** Told about clicks on the login page's controls. */
public interface AuthUIControlClickListener {
}
