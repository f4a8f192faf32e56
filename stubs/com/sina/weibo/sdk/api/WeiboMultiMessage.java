// Stand-in for com.sina.weibo.sdk.api.WeiboMultiMessage of Sina's Weibo SDK, which no package registry serves. Only the members
// the app calls.
package com.sina.weibo.sdk.api;

/** A message to share on Weibo. */
public class WeiboMultiMessage {
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
