// Stand-in for com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface of Chuanglan's ShanYan one-click login SDK,
// which no package registry serves.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/** Told when a custom view added to the login page is clicked. */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
