package welderex.app

import com.sina.weibo.sdk.openapi.IWBAPI

/**
 * Holds the app's Weibo SDK handle, made when the app registers with Weibo under its app key
 * (AppProperties "WEIBO_ID"); without a key there is no handle.
 */
class WeiboSdkManager {
    var wbApi: IWBAPI? = null

    companion object {
        val instance by lazy { WeiboSdkManager() }
    }
}
