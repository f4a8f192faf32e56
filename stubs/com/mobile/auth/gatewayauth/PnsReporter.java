// Stand-in for com.mobile.auth.gatewayauth.PnsReporter of Alibaba Cloud's number authentication
// (one-click login) SDK, which no package registry serves.
package com.mobile.auth.gatewayauth;

/** The SDK's own logging. */
public class PnsReporter {
    private boolean loggerEnabled;

    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }
}
