// Stand-in for com.chuanglan.shanyan_sdk.OneKeyLoginManager of Chuanglan's ShanYan one-click login
// SDK, which no package registry serves. One-click login needs the carrier gateway and ShanYan's
// service, which this stand-in has not: the login page never opens and every request answers with
// a failure code.
package com.chuanglan.shanyan_sdk;

import android.widget.CheckBox;

import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** The entry point of the SDK. */
public class OneKeyLoginManager {
    /** This stand-in's failure code for "one-click login not available". */
    private static final int CODE_UNAVAILABLE = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private LoginActivityStatusListener activityStatusListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Whether the phone-number pre-fetch succeeded; it never runs here. */
    public boolean getPreIntStatus() {
        return false;
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public void setLoginActivityStatusListener(LoginActivityStatusListener listener) {
        activityStatusListener = listener;
    }

    /** Answers the open listener that the page could not open; the login listener hears nothing. */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (openListener != null) {
            openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, unavailableResult());
        }
    }

    /** No login page is open, so there is nothing to finish. */
    public void finishAuthActivity() {
    }

    /** The check box of the open login page; none is open. */
    public CheckBox getPrivacyCheckBox() {
        return null;
    }

    /** Sets the check box of the open login page; none is open. */
    public void setCheckBoxValue(boolean checked) {
    }

    private static String unavailableResult() {
        try {
            return new JSONObject().put("innerCode", CODE_UNAVAILABLE)
                    .put("innerDesc", "one-click login is not available").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
