// Stands in for ARouter's NavigationCallback (com.alibaba:arouter-api).
package com.alibaba.android.arouter.facade.callback

import com.alibaba.android.arouter.facade.Postcard

/**
 * Callbacks for a route lookup: the stub Postcard only ever calls onLost, while ARouter also
 * reports found and arrived routes.
 */
interface NavigationCallback {
    fun onFound(postcard: Postcard?)
    fun onLost(postcard: Postcard?)
    fun onArrival(postcard: Postcard?)
    fun onInterrupt(postcard: Postcard?)
}
