/*
 * Singleton that shares an image or a web page to Weibo through the Weibo SDK. Each entry point
 * checks, in order, that Weibo is installed, that WeiboSdkManager has an api, and its own input.
 * If any check fails, it shows a toast and returns. Otherwise it builds a WeiboMultiMessage and,
 * when the activity is an AppDispatcherActivity, sets a ShareResultHandler as its result callback.
 * It then calls shareMessage. shareCallback ends every outcome with a toast and by passing
 * shareBitmap to recycleBitmap.
 */
package welderex.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppShareApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.base.AppDispatcherActivity
import com.welderex.log.api.WelderexLogApi
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.share.WbShareCallback

object WeiboShareHelper {

    /**
     * Computed once from the class's simple name and used as the log tag.
     */
    val tag by lazy { this::class.java.simpleName }
    /**
     * Passed to recycleBitmap on complete, error and cancel, so a bitmap held here must not be
     * reused after a share ends.
     */
    var shareBitmap: Bitmap? = null

    val shareCallback = object : WbShareCallback {
        override fun onComplete() {
            WelderexLogApi.error(tag, "onComplete()")
            WelderexAppUiApi.showToast(R.string.hub_share_success)
            WelderexAppUiApi.recycleBitmap(shareBitmap)
        }

        override fun onError(error: UiError?) {
            // error may be null; the safe calls then log "null" for both fields.
            WelderexLogApi.error(tag, "onError() errorCode=" + error?.errorCode + " errorMessage=" + error?.errorMessage)
            WelderexAppUiApi.showToast(R.string.hub_share_error)
            WelderexAppUiApi.recycleBitmap(shareBitmap)
        }

        override fun onCancel() {
            WelderexLogApi.error(tag, "onCancel()")
            WelderexAppUiApi.showToast(R.string.hub_share_cancle)
            WelderexAppUiApi.recycleBitmap(shareBitmap)
        }

    }

    //分享图片功能
    fun shareImage(context: Activity, bitmap: Bitmap?) {
        // The install check comes first, so no SDK call is made when Weibo is absent.
        if (!WelderexAppShareApi.isWeiboInstalled()) {
            WelderexAppUiApi.showToast(R.string.hub_share_sina_weibo_not_install)
            return
        }
        val weiboApi = WeiboSdkManager.instance.wbApi
        if (weiboApi == null) {
            WelderexAppUiApi.showToast(R.string.hub_share_error)
            return
        }

        if (bitmap == null) {
            WelderexAppUiApi.showToast(R.string.hub_sharing_failed_picture_exception)
            return
        }
        val multiMessage = WeiboMultiMessage()
        val imageObject = ImageObject()
        imageObject.setImageData(bitmap)
        multiMessage.imageObject = imageObject
        // The same ImageObject is set as both the image and the media object.
        multiMessage.mediaObject = imageObject
        // For any other activity type the share still proceeds, but only a log line is written and
        // no ShareResultHandler is attached.
        if (context is AppDispatcherActivity) {
            context.activityResultCallback = ShareResultHandler(weiboApi)
        } else {
            WelderexLogApi.eLog("$tag->shareText() failed context($context) must be AppDispatcherActivity!")
        }
        weiboApi.shareMessage(context, multiMessage, true)

    }

    //分享网页功能
    fun shareWebpage(context: Activity, title: String, url: String, defaultText: String?, bitmap: Bitmap?) {
        if (!WelderexAppShareApi.isWeiboInstalled()) {
            WelderexAppUiApi.showToast(R.string.hub_share_sina_weibo_not_install)
            return
        }

        val weiboApi = WeiboSdkManager.instance.wbApi
        if (weiboApi == null) {
            WelderexAppUiApi.showToast(R.string.hub_share_error)
            return
        }

        // Only the url is checked. The title may be empty.
        if (url.isEmpty()) {
            WelderexAppUiApi.showToast(R.string.hub_share_content_cannot_be_empty)
            return
        }


        val multiMessage = WeiboMultiMessage()
        val webpageObject = WebpageObject()
        // The device UUID is used as the page's identify value.
        webpageObject.identify = WelderexAppEnvApi.welderexDeviceUUID

        webpageObject.title = title
        webpageObject.description = ""
        // 未传入缩略图时使用应用图标
        val thumbBitmap = bitmap ?: run {
            val logoResId by PreferenceDelegate("0024", 0)
            BitmapFactory.decodeResource(AppBaseApplication.application.resources, logoResId)
        }
        // The thumbnail, passed in or fallback, is sent as PNG bytes.
        webpageObject.thumbData = WelderexAppFileApi.getBitmapBytes(thumbBitmap, Bitmap.CompressFormat.PNG, true)
        webpageObject.actionUrl = url
        webpageObject.defaultText = defaultText
        // Only mediaObject is set here, unlike shareImage, which also sets imageObject.
        multiMessage.mediaObject = webpageObject
        if (context is AppDispatcherActivity) {
            context.activityResultCallback = ShareResultHandler(weiboApi)
        } else {
            WelderexLogApi.eLog("$tag->shareText() failed context($context) must be AppDispatcherActivity!")
        }
        weiboApi.shareMessage(context, multiMessage, true)
    }
}
