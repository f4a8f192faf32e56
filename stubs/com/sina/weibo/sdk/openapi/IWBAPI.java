// Stand-in for com.sina.weibo.sdk.openapi.IWBAPI of Sina's Weibo SDK, which no package registry serves. Only the members
// the app calls.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;

/** The app's handle on Weibo. */
public interface IWBAPI {
    void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly);

    /** Reads the outcome of a share from the result intent and tells the callback. */
    void doResultIntent(Intent intent, WbShareCallback callback);
}
