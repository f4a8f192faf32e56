// Stand-in for com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig of Chuanglan's ShanYan one-click
// login SDK, which no package registry serves. Only the members the app calls; no login page is
// shown by this stand-in, so the config is only kept.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import java.util.ArrayList;
import java.util.List;

/** How the one-click login page looks. */
public class ShanYanUIConfig {
    /**
     * Each Builder setter writes one or more private fields of a single config object and returns
     * the builder for chaining, and build() returns that same object, so setters called on the
     * builder after build() still change the config already handed out.
     */
    private Drawable authBgImg;
    private boolean authNavHidden;
    private boolean logoHidden;
    private int numberColor;
    private int numFieldOffsetX;
    private int numFieldOffsetY;
    private int numberSize;
    private int numFieldHeight;
    private int numFieldWidth;
    private String logBtnText;
    private int logBtnTextColor;
    private Drawable logBtnImg;
    private int logBtnOffsetX;
    private int logBtnOffsetY;
    private int logBtnTextSize;
    private int logBtnHeight;
    private int logBtnWidth;
    private String privacyTextHead;
    private String privacyTextMidOne;
    private String privacyTextMidTwo;
    private String privacyTextMidThree;
    private String privacyTextEnd;
    private String clauseName;
    private String clauseUrl;
    private String clauseNameTwo;
    private String clauseUrlTwo;
    private int clauseBaseColor;
    private int clauseColor;
    private int privacyNavColor;
    private int privacyNavTextColor;
    private int privacyNavTextSize;
    private int privacyOffsetX;
    private int privacyOffsetY;
    private int privacyTextSize;
    private boolean privacyState;
    private boolean privacyNavReturnImgHidden;
    private boolean operatorPrivacyAtLast;
    private boolean privacyOffsetGravityLeft;
    private boolean checkBoxHidden;
    private boolean shanYanSloganHidden;
    private String privacyCustomToastText;
    private int sloganOffsetY;
    private int sloganTextColor;
    private boolean sloganHidden;
    private View loadingView;
    private float dialogDimAmount;
    private String activityEnterAnim;
    private String activityExitAnim;
    private String clauseNameThree;
    private int privacyWidth = -1;
    private boolean privacyGravityHorizontalCenter;
    private boolean privacySmhHidden;
    private boolean privacyActivityEnabled = true;

    private final List<View> customViews = new ArrayList<>();

    /** A width of -1 means wrap content. The built-in privacy page is on unless turned off. */
    private ShanYanUIConfig() {
    }

    public String getClauseName() {
        return clauseName;
    }

    public String getClauseNameTwo() {
        return clauseNameTwo;
    }

    public String getClauseNameThree() {
        return clauseNameThree;
    }

    public String getPrivacyTextHead() {
        return privacyTextHead;
    }

    public String getPrivacyTextMidOne() {
        return privacyTextMidOne;
    }

    public String getPrivacyTextMidTwo() {
        return privacyTextMidTwo;
    }

    public String getPrivacyTextMidThree() {
        return privacyTextMidThree;
    }

    public String getPrivacyTextEnd() {
        return privacyTextEnd;
    }

    public int getPrivacyWidth() {
        return privacyWidth;
    }

    public boolean isOperatorPrivacyAtLast() {
        return operatorPrivacyAtLast;
    }

    public boolean isPrivacyGravityHorizontalCenter() {
        return privacyGravityHorizontalCenter;
    }

    public boolean isPrivacyOffsetGravityLeft() {
        return privacyOffsetGravityLeft;
    }

    public boolean isPrivacySmhHidden() {
        return privacySmhHidden;
    }

    public boolean isPrivacyActivityEnabled() {
        return privacyActivityEnabled;
    }

    /** Collects the settings, then build() gives the config. */
    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setAuthBGImgPath(Drawable authBgImg) {
            config.authBgImg = authBgImg;
            return this;
        }

        public Builder setAuthNavHidden(boolean authNavHidden) {
            config.authNavHidden = authNavHidden;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            config.logoHidden = logoHidden;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setNumFieldOffsetX(int numFieldOffsetX) {
            config.numFieldOffsetX = numFieldOffsetX;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            config.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setNumFieldHeight(int numFieldHeight) {
            config.numFieldHeight = numFieldHeight;
            return this;
        }

        public Builder setNumFieldWidth(int numFieldWidth) {
            config.numFieldWidth = numFieldWidth;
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

        public Builder setLogBtnImgPath(Drawable logBtnImg) {
            config.logBtnImg = logBtnImg;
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

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            config.logBtnTextSize = logBtnTextSize;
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

        public Builder setPrivacyText(String privacyTextHead, String privacyTextMidOne, String privacyTextMidTwo, String privacyTextMidThree, String privacyTextEnd) {
            config.privacyTextHead = privacyTextHead;
            config.privacyTextMidOne = privacyTextMidOne;
            config.privacyTextMidTwo = privacyTextMidTwo;
            config.privacyTextMidThree = privacyTextMidThree;
            config.privacyTextEnd = privacyTextEnd;
            return this;
        }

        public Builder setAppPrivacyOne(String clauseName, String clauseUrl) {
            config.clauseName = clauseName;
            config.clauseUrl = clauseUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String clauseNameTwo, String clauseUrlTwo) {
            config.clauseNameTwo = clauseNameTwo;
            config.clauseUrlTwo = clauseUrlTwo;
            return this;
        }

        public Builder setAppPrivacyColor(int clauseBaseColor, int clauseColor) {
            config.clauseBaseColor = clauseBaseColor;
            config.clauseColor = clauseColor;
            return this;
        }

        public Builder setPrivacyNavColor(int privacyNavColor) {
            config.privacyNavColor = privacyNavColor;
            return this;
        }

        public Builder setPrivacyNavTextColor(int privacyNavTextColor) {
            config.privacyNavTextColor = privacyNavTextColor;
            return this;
        }

        public Builder setPrivacyNavTextSize(int privacyNavTextSize) {
            config.privacyNavTextSize = privacyNavTextSize;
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

        public Builder setPrivacyTextSize(int privacyTextSize) {
            config.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setPrivacyNavReturnImgHidden(boolean privacyNavReturnImgHidden) {
            config.privacyNavReturnImgHidden = privacyNavReturnImgHidden;
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean operatorPrivacyAtLast) {
            config.operatorPrivacyAtLast = operatorPrivacyAtLast;
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean privacyOffsetGravityLeft) {
            config.privacyOffsetGravityLeft = privacyOffsetGravityLeft;
            return this;
        }

        public Builder setCheckBoxHidden(boolean checkBoxHidden) {
            config.checkBoxHidden = checkBoxHidden;
            return this;
        }

        public Builder setShanYanSloganHidden(boolean shanYanSloganHidden) {
            config.shanYanSloganHidden = shanYanSloganHidden;
            return this;
        }

        public Builder setPrivacyCustomToastText(String privacyCustomToastText) {
            config.privacyCustomToastText = privacyCustomToastText;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            config.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            config.sloganTextColor = sloganTextColor;
            return this;
        }

        public Builder setSloganHidden(boolean sloganHidden) {
            config.sloganHidden = sloganHidden;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            config.loadingView = loadingView;
            return this;
        }

        public Builder setDialogDimAmount(float dialogDimAmount) {
            config.dialogDimAmount = dialogDimAmount;
            return this;
        }

        public Builder setActivityTranslateAnim(String activityEnterAnim, String activityExitAnim) {
            config.activityEnterAnim = activityEnterAnim;
            config.activityExitAnim = activityExitAnim;
            return this;
        }

        /** Adds a view of the app's own to the page; a click on it may finish the page and reach the interface. */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inDialog, ShanYanCustomInterface customInterface) {
            config.customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
