/*
 * Passes an activity result intent to the Weibo API with the shared share callback; the request
 * and result codes are ignored.
 */
package welderex.app

import android.content.Intent

import com.sina.weibo.sdk.openapi.IWBAPI

import kotlin.jvm.internal.Lambda

/**
 * 微博分享结果回调处理 Lambda
 */
class ShareResultHandler(val wbApi: IWBAPI) :
    Lambda<Unit>(3),
    Function3<Int, Int, Intent?, Unit> {
    override fun invoke(requestCode: Int, resultCode: Int, intent: Intent?) {
        wbApi.doResultIntent(intent, WeiboShareHelper.shareCallback)
    }
}
