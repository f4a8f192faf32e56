/*
 * Receives the one-key login result and routes it by code. Code 1000 with a non-empty result
 * passes the token from the JSON result to login. Code 1011 clears the cached account data and
 * view references in LoginManager. Any other code falls back to own-account sign-in when no openId
 * is cached, or to mobile binding when one is. The activity, title, default user id and intent
 * captured at construction are passed through to those LoginManager calls.
 */
package welderex.app;

import android.app.Activity;
import android.content.Intent;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.welderex.log.api.WelderexLogApi;

import java.lang.ref.Reference;

import org.json.JSONObject;

import welderex.hub.LoginManager;

// 一键登录回调
public final class OneKeyLoginCallback implements OneKeyLoginListener {
    public final  Activity activity;
    public final  String pageTitle;
    public final String defaultUserId;
    public final Intent intent;

    public OneKeyLoginCallback(Activity activity, String pageTitle, String defaultUserId, Intent intent) {
        this.activity = activity; this.pageTitle = pageTitle; this.defaultUserId = defaultUserId; this.intent = intent;
    }


    // 获取一键登录状态
    @Override // com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
    public final void getOneKeyLoginStatus(int i, String str) {
        Activity activity = this.activity;
        
        String pageTitle = this.pageTitle;
        
        String defaultUserId = this.defaultUserId;
        
        Intent intent = this.intent;
        

        // Every result is logged with its code and raw string before any branch runs.
        WelderexLogApi.INSTANCE.nLog("shanyan getOneKeyLoginStatus() code=" + i + ", result=" + str);
        
        if (i == 1000 && !(str == null || str.length() == 0)) {
            try {
                // A missing token key does not throw, because optString returns an empty string
                // that is passed on; malformed JSON throws and is handled below.
                String token = new JSONObject(str).optString("token");
                
                LoginManager.LoginActions.loginWithShanYanToken(activity, intent, pageTitle, defaultUserId, token, null, null);
                
            } catch (Exception e) {
                // Failures from parsing or from the login call are logged under the login tag and
                // not rethrown.
                WelderexLogApi.INSTANCE.exception(LoginManager.LoginActions.getTag(), e);
                
            }

        } else if (i == 1011) {
            // Resets every cached account field and both view references. Clearing each Reference
            // before dropping it also empties it for any other holder of the same Reference
            // object.
            LoginManager.accountType = null;
            LoginManager.openId = null;
            LoginManager.accountName = null;
            LoginManager.accountIcon = null;
            Reference reference = LoginManager.portraitViewRef;
            if (reference != null) {
                reference.clear();
            }
            Reference reference2 = LoginManager.landViewRef;
            if (reference2 != null) {
                reference2.clear();
            }
            LoginManager.portraitViewRef = null;
            LoginManager.landViewRef = null;

        } else {
            String openId = LoginManager.openId;
            
            // A null or empty openId selects signInWithOwnAccount; otherwise
            // bindMobileWithOwnAccount runs.
            if (openId == null || openId.length() == 0) {
                LoginManager.LoginActions.signInWithOwnAccount(activity, pageTitle, defaultUserId, intent);

            } else {
                LoginManager.LoginActions.bindMobileWithOwnAccount(activity, intent);
            }
        }
    }
}
