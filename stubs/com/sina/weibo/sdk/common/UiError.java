// Stand-in for com.sina.weibo.sdk.common.UiError of Sina's Weibo SDK, which no package registry serves. Only the members
// the app calls.
package com.sina.weibo.sdk.common;

/** Why a share failed. */
public class UiError {
    public int errorCode;
    public String errorMessage;
}
