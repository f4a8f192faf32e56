// Stand-in for com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener of Chuanglan's ShanYan one-click login SDK,
// which no package registry serves.
package com.chuanglan.shanyan_sdk.listener;

/** Told whether the login page opened; code 1000 means it did. */
public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
