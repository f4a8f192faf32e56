/*
 * Extends the common reply with one nested app object; every setting is nullable, so a setting the
 * reply leaves out stays null instead of taking a default.
 */
package com.welderex.framework.repo.network.pojo

/**
 * The app's remote settings.
 */
class AppUpdateBean : AppBaseRequestBean() {
    var app: AppSettings? = null

    class AppSettings {
        var jycs: Boolean? = null
        var huaweipay: Boolean? = null
        var mailreg: Boolean? = null
        var flash_disabled_ts: Long? = null
        var log_mask: String? = null
        var mall: Boolean? = null
        var mallkefu: String? = null
        var mallclosecontent: String? = null
        var corpId: String? = null
        var wxUrl: String? = null
        var emulatorSupported: Boolean? = null
        /**
         * Typed Any, so no one form is fixed.
         */
        var emulatorIdentifier: Any? = null
    }
}
