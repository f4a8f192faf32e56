package com.welderex.framework.api

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

/**
 * The app store side of the app: whether another app is installed, the store page of this app,
 * and the channel's device id (OAID) for the back-end's install attribution.
 */
class WelderexAppMarketApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        /** Whether the package [packageName] is installed on the device. */
        fun isOtherAppInstalled(packageName: String): Boolean {
            return try {
                AppBaseApplication.application.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * Opens this app's page in the device's app store (a market: link); false when no app
         * on the device handles it.
         */
        fun openMarket(): Boolean {
            val app = AppBaseApplication.application
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return try {
                app.startActivity(intent)
                true
            } catch (e: Exception) {
                WelderexLogApi.wLog("$TAG openMarket() no app store: ${e.message}")
                false
            }
        }

        /** Sends the channel's OAID to the back-end's attribution script, off the calling thread. */
        fun uploadChannelOaid(oaid: String) {
            WelderexAppThreadApi.executeTask { WelderexAppRequestApi.clientAscribe(oaid) }
        }
    }
}
