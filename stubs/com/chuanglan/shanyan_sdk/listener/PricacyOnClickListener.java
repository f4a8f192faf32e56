// Stand-in for com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener of Chuanglan's ShanYan one-click login SDK,
// which no package registry serves.
package com.chuanglan.shanyan_sdk.listener;

/** Told which privacy clause was clicked (the SDK's own spelling). */
public interface PricacyOnClickListener {
    void onClick(String clauseName, String clauseUrl);
}
