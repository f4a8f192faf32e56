// Stand-in for com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener of Chuanglan's ShanYan one-click login SDK,
// which no package registry serves.
package com.chuanglan.shanyan_sdk.listener;

/** Told the outcome of the pre-fetch of the phone number. */
public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
