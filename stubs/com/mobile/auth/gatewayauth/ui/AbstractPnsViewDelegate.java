// Stand-in for com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate of Alibaba Cloud's number
// authentication (one-click login) SDK, which no package registry serves. Used only as a type.
package com.mobile.auth.gatewayauth.ui;

/** Fills a layout of the app's own shown on the login page. */
public abstract class AbstractPnsViewDelegate {
}
