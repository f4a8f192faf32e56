// Stand-in for com.sina.weibo.sdk.share.WbShareCallback of Sina's Weibo SDK, which no package registry serves. Only the members
// the app calls.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

/** Told the outcome of a share. */
public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
