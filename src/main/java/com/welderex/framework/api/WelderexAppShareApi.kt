package com.welderex.framework.api

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import welderex.app.WeiboShareHelper

/**
 * Sharing to the social apps: a channel ("wechat_friends", "wechat_moments", "qq", "qq_zone",
 * "sina_weibo") is available when its app is installed; a web page goes to the channel's app as a
 * plain text share, or a toast says that the app is not installed. Weibo goes through its SDK.
 */
class WelderexAppShareApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        private fun channelPackage(channel: String?): String? = when (channel) {
            "wechat_friends", "wechat_moments" -> "com.tencent.mm"
            "qq", "qq_zone" -> "com.tencent.mobileqq"
            "sina_weibo" -> "com.sina.weibo"
            else -> null
        }

        private fun isInstalled(packageName: String): Boolean = try {
            AppBaseApplication.application.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        fun isShareChannelAvailable(channel: String?): Boolean = channelPackage(channel)?.let(::isInstalled) ?: false

        fun isWeiboInstalled(): Boolean = isShareChannelAvailable("sina_weibo")

        fun shareWebPage(channel: String?, activity: Activity, title: String, url: String, description: String?, imageUrl: String?) {
            WelderexLogApi.info(TAG, "shareWebPage() channel=$channel url=$url image=$imageUrl")
            if (channel == "sina_weibo") {
                WeiboShareHelper.shareWebpage(activity, title, url, description, null)
                return
            }
            val app = channelPackage(channel) ?: return
            if (!isInstalled(app)) {
                WelderexAppUiApi.showToast(if (app == "com.tencent.mm") R.string.hub_share_weixin_not_install else R.string.hub_share_qq_not_install)
                return
            }
            val text = listOfNotNull(title, description, url).filter { it.isNotEmpty() }.joinToString("\n")
            activity.startActivity(Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app).putExtra(Intent.EXTRA_TEXT, text))
        }
    }
}
