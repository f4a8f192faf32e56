// Stand-in for com.mobile.auth.gatewayauth.PhoneNumberAuthHelper of Alibaba Cloud's number
// authentication (one-click login) SDK, which no package registry serves. Number authentication
// needs the carrier gateway and Alibaba Cloud's service, which this stand-in has not: every check
// and login request is answered as failed, through the listener, and no login page opens.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The entry point of the SDK. */
public class PhoneNumberAuthHelper {
    /** This stand-in's failure code for "number authentication not available". */
    private static final String CODE_UNAVAILABLE = "-1";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener authListener;
    private String authSdkInfo;
    private AuthUIConfig authUIConfig;
    private AuthRegisterXmlConfig xmlConfig;
    private AuthUIControlClickListener uiClickListener;
    private boolean protocolChecked;

    private PhoneNumberAuthHelper() {
    }

    /** The one helper, now answering to listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void checkEnvAvailable(int type) {
        reportFailure();
    }

    public void accelerateLoginPage(int timeoutMs, PreLoginResultListener listener) {
        if (listener != null) {
            listener.onTokenFailed(null, unavailableResult());
        }
    }

    public void getLoginToken(Context context, int timeoutMs) {
        reportFailure();
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void setProtocolChecked(boolean checked) {
        protocolChecked = checked;
    }

    /** No login page is open, so there is no loading shown on it. */
    public void hideLoginLoading() {
    }

    /** No login page is open, so there is nothing to quit. */
    public void quitLoginPage() {
    }

    private void reportFailure() {
        if (authListener != null) {
            authListener.onTokenFailed(unavailableResult());
        }
    }

    private static String unavailableResult() {
        try {
            return new JSONObject().put("code", CODE_UNAVAILABLE)
                    .put("msg", "number authentication is not available").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
