// Stands in for the maker's vivo plugin (com.welderex.plugin.vivo.util), a wrapper over vivo's
// union SDK, which can't be had: the SDK is not started and no payment is made.
package com.welderex.plugin.vivo.util

import android.app.Activity
import android.app.Application
import com.vivo.unionsdk.open.VivoPayCallback
import com.vivo.unionsdk.open.VivoPayInfo
import com.welderex.log.api.WelderexLogApi

/** vivo's union SDK: not present. */
object VivoUnionHelper {
    fun initSdk(application: Application) {
        WelderexLogApi.nLog("VivoUnionHelper.initSdk(): vivo's union SDK is not available here")
    }

    fun payNowV2(activity: Activity, info: VivoPayInfo, callback: VivoPayCallback, payType: Int) {
        WelderexLogApi.nLog("VivoUnionHelper.payNowV2(payType=$payType): vivo's union SDK is not available here, not paid")
    }
}
