// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPI of Tencent's WeChat OpenSDK, which no package registry serves. Only the
// members the app calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** The app's handle on WeChat. */
public interface IWXAPI {
    boolean isWXAppInstalled();

    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
