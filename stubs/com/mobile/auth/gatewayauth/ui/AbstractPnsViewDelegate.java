// Stand-in for com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate of Alibaba Cloud's number
// authentication (one-click login) SDK, which no package registry serves. Only the member the app overrides.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/** Fills a layout of the app's own shown on the login page. */
public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
