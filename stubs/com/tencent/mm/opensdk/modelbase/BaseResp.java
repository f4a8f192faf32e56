// Stand-in for com.tencent.mm.opensdk.modelbase.BaseResp of Tencent's WeChat OpenSDK, which no package registry serves. Only the
// members the app calls.
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer to a request. */
public abstract class BaseResp {
    public int errCode;

    /** Values of errCode. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }
}
