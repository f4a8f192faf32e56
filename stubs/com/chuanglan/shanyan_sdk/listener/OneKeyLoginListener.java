// Stand-in for com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener of Chuanglan's ShanYan one-click login SDK,
// which no package registry serves.
package com.chuanglan.shanyan_sdk.listener;

/** Told the outcome of the one-click login; code 1000 comes with the token in the result. */
public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
