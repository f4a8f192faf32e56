// Stand-in for com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener of Chuanglan's ShanYan one-click login SDK,
// which no package registry serves.
package com.chuanglan.shanyan_sdk.listener;

import android.app.Activity;

/** Told when the login page activity is created and destroyed. */
public interface LoginActivityStatusListener {
    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
