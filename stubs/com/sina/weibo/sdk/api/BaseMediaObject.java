// Stand-in for com.sina.weibo.sdk.api.BaseMediaObject of Sina's Weibo SDK, which no package registry serves. Only the members
// the app calls.
package com.sina.weibo.sdk.api;

/** Media attached to a Weibo message. */
public abstract class BaseMediaObject {
    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
}
