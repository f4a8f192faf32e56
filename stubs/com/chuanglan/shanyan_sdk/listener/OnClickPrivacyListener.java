// Stand-in for com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener of Chuanglan's ShanYan one-click login SDK,
// which no package registry serves.
package com.chuanglan.shanyan_sdk.listener;

/** Told when a privacy clause is clicked, with the check-box state. */
public interface OnClickPrivacyListener {
    void getOnClickPrivacyStatus(int checked, String clauseUrl, String operator);
}
