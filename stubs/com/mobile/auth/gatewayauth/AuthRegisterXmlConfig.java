// Stand-in for com.mobile.auth.gatewayauth.AuthRegisterXmlConfig of Alibaba Cloud's number
// authentication (one-click login) SDK, which no package registry serves. Only the members the app
// calls.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/** A layout of the app's own to show on the login page, with the delegate that fills it. */
public class AuthRegisterXmlConfig {
    private int layoutId;
    private AbstractPnsViewDelegate delegate;

    private AuthRegisterXmlConfig() {
    }

    /** Collects the settings, then build() gives the config. */
    public static class Builder {
        private final AuthRegisterXmlConfig config = new AuthRegisterXmlConfig();

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            config.layoutId = layoutId;
            config.delegate = delegate;
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return config;
        }
    }
}
