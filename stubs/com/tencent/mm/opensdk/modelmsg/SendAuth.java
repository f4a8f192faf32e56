// Stand-in for com.tencent.mm.opensdk.modelmsg.SendAuth of Tencent's WeChat OpenSDK, which no package registry serves. Only the
// members the app calls.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Sign-in with WeChat. */
public final class SendAuth {
    private SendAuth() {
    }

    /** The sign-in request. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
