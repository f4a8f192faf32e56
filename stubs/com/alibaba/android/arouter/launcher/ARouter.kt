// Stands in for ARouter's launcher (com.alibaba:arouter-api): the app registers no routes here,
// so every path is lost.
package com.alibaba.android.arouter.launcher

import com.alibaba.android.arouter.facade.Postcard

class ARouter private constructor() {
    /** A postcard for [path]. */
    fun build(path: String?): Postcard = Postcard(path)

    companion object {
        private val instance = ARouter()

        @JvmStatic
        fun getInstance(): ARouter = instance
    }
}
