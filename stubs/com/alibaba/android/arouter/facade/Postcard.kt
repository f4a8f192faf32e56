// Stands in for ARouter's Postcard (com.alibaba:arouter-api): no route is registered, so
// navigation reports the path lost.
package com.alibaba.android.arouter.facade

import android.content.Context
import com.alibaba.android.arouter.facade.callback.NavigationCallback

class Postcard(val path: String?) {
    /** Looks up the route of [path]; none is registered, so [callback] hears onLost. */
    fun navigation(context: Context?, callback: NavigationCallback?): Any? {
        callback?.onLost(this)
        return null
    }
}
