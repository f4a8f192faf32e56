// Stand-in for com.tencent.mm.opensdk.modelpay.PayResp of Tencent's WeChat OpenSDK, which no package registry serves. Only the
// members the app calls.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** WeChat's answer to a pay request. */
public class PayResp extends BaseResp {
    public String extData;
}
