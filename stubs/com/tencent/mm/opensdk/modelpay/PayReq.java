// Stand-in for com.tencent.mm.opensdk.modelpay.PayReq of Tencent's WeChat OpenSDK, which no package registry serves. Only the
// members the app calls.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** A WeChat Pay request for a prepaid order. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
