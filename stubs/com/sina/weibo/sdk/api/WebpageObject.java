// Stand-in for com.sina.weibo.sdk.api.WebpageObject of Sina's Weibo SDK, which no package registry serves. Only the members
// the app calls.
package com.sina.weibo.sdk.api;

/** A web page attached to a Weibo message. */
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
