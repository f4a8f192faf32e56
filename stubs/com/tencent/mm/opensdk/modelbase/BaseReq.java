// Stand-in for com.tencent.mm.opensdk.modelbase.BaseReq of Tencent's WeChat OpenSDK, which no package registry serves. Only the
// members the app calls.
package com.tencent.mm.opensdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
}
