// Stand-in for com.mobile.auth.gatewayauth.AuthUIConfig of Alibaba Cloud's number authentication
// (one-click login) SDK, which no package registry serves. Only the members the app calls; no login
// page is shown by this stand-in, so the config is only kept.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

/** How the number authentication login page looks. */
public class AuthUIConfig {
    private Drawable pageBackground;
    private boolean navHidden;
    private boolean sloganHidden;
    private int numberColor;
    private int numberSizeDp;
    private int numberFieldOffsetX;
    private int numFieldOffsetY;
    private boolean switchAccHidden;
    private String logBtnText;
    private int logBtnTextColor;
    private Drawable logBtnBackground;
    private int logBtnOffsetX;
    private int logBtnOffsetY;
    private int logBtnTextSizeDp;
    private int logBtnHeight;
    private int logBtnWidth;
    private String privacyOneName;
    private String privacyOneUrl;
    private String privacyTwoName;
    private String privacyTwoUrl;
    private String[] privacyConnectTexts;
    private int privacyBaseColor;
    private int privacyColor;
    private int navColor;
    private int privacyTextSize;
    private int privacyOffsetX;
    private int privacyOffsetY;
    private boolean privacyState;
    private boolean logBtnToastHidden;
    private int navTextSizeDp;
    private int webViewStatusBarColor;
    private int statusBarColor;
    private int webNavTextColor;
    private int webNavTextSizeDp;
    private Drawable webNavReturnImg;
    private boolean lightColor;
    private int webNavColor;
    private String vendorPrivacyPrefix;
    private String vendorPrivacySuffix;
    private String authPageInEnterAnim;
    private String authPageInExitAnim;
    private String authPageOutEnterAnim;
    private String authPageOutExitAnim;
    private int screenOrientation;
    private int privacyOperatorIndex;

    private AuthUIConfig() {
    }

    /** Collects the settings, then create() gives the config. */
    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setPageBackgroundDrawable(Drawable pageBackground) {
            config.pageBackground = pageBackground;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            config.navHidden = navHidden;
            return this;
        }

        public Builder setSloganHidden(boolean sloganHidden) {
            config.sloganHidden = sloganHidden;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setNumberSizeDp(int numberSizeDp) {
            config.numberSizeDp = numberSizeDp;
            return this;
        }

        public Builder setNumberFieldOffsetX(int numberFieldOffsetX) {
            config.numberFieldOffsetX = numberFieldOffsetX;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            config.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            config.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            config.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            config.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable logBtnBackground) {
            config.logBtnBackground = logBtnBackground;
            return this;
        }

        public Builder setLogBtnOffsetX(int logBtnOffsetX) {
            config.logBtnOffsetX = logBtnOffsetX;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            config.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnTextSizeDp(int logBtnTextSizeDp) {
            config.logBtnTextSizeDp = logBtnTextSizeDp;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            config.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            config.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setAppPrivacyOne(String privacyOneName, String privacyOneUrl) {
            config.privacyOneName = privacyOneName;
            config.privacyOneUrl = privacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String privacyTwoName, String privacyTwoUrl) {
            config.privacyTwoName = privacyTwoName;
            config.privacyTwoUrl = privacyTwoUrl;
            return this;
        }

        public Builder setPrivacyConectTexts(String[] privacyConnectTexts) {
            config.privacyConnectTexts = privacyConnectTexts;
            return this;
        }

        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyColor) {
            config.privacyBaseColor = privacyBaseColor;
            config.privacyColor = privacyColor;
            return this;
        }

        public Builder setNavColor(int navColor) {
            config.navColor = navColor;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            config.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacyOffsetX(int privacyOffsetX) {
            config.privacyOffsetX = privacyOffsetX;
            return this;
        }

        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            config.privacyOffsetY = privacyOffsetY;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setLogBtnToastHidden(boolean logBtnToastHidden) {
            config.logBtnToastHidden = logBtnToastHidden;
            return this;
        }

        public Builder setNavTextSizeDp(int navTextSizeDp) {
            config.navTextSizeDp = navTextSizeDp;
            return this;
        }

        public Builder setWebViewStatusBarColor(int webViewStatusBarColor) {
            config.webViewStatusBarColor = webViewStatusBarColor;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setWebNavTextColor(int webNavTextColor) {
            config.webNavTextColor = webNavTextColor;
            return this;
        }

        public Builder setWebNavTextSizeDp(int webNavTextSizeDp) {
            config.webNavTextSizeDp = webNavTextSizeDp;
            return this;
        }

        public Builder setWebNavReturnImgDrawable(Drawable webNavReturnImg) {
            config.webNavReturnImg = webNavReturnImg;
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            config.lightColor = lightColor;
            return this;
        }

        public Builder setWebNavColor(int webNavColor) {
            config.webNavColor = webNavColor;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String vendorPrivacyPrefix) {
            config.vendorPrivacyPrefix = vendorPrivacyPrefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String vendorPrivacySuffix) {
            config.vendorPrivacySuffix = vendorPrivacySuffix;
            return this;
        }

        public Builder setAuthPageActIn(String authPageInEnterAnim, String authPageInExitAnim) {
            config.authPageInEnterAnim = authPageInEnterAnim;
            config.authPageInExitAnim = authPageInExitAnim;
            return this;
        }

        public Builder setAuthPageActOut(String authPageOutEnterAnim, String authPageOutExitAnim) {
            config.authPageOutEnterAnim = authPageOutEnterAnim;
            config.authPageOutExitAnim = authPageOutExitAnim;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            config.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setPrivacyOperatorIndex(int privacyOperatorIndex) {
            config.privacyOperatorIndex = privacyOperatorIndex;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
