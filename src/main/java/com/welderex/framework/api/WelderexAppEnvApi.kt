/*
 * Collects the app's environment in one companion object so callers can ask for build channel,
 * device maker, stored settings, version data, device ids and server-aligned time without an
 * instance. Most values are re-read on every access from the shared PreferenceDelegate store or
 * from manifest meta-data, so writes made through the setters show up on the next read. Server
 * time is the hub: setServertime stores a server reading plus the elapsed-realtime mark, and
 * servertime, zeroTime and ts build on that for auth expiry, token expiry and the check-in
 * queries. The check-in and duration methods run SQL against table_page_during_info for the
 * signed-in uid, using today's start in seconds as the upper bound. Setting clientId starts the
 * ASR engine, which reads clientId back, so the id has to be stored before that call.
 */
package com.welderex.framework.api

import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppOrderInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestDns
import com.welderex.tools.WelderexAsrTool
import welderex.app.PreferenceDelegate
import welderex.app.AppVersion
import welderex.app.DateUtils
import welderex.app.DeviceInfo
import welderex.app.SimpleTagHolder
import welderex.app.DbUtils
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import java.util.UUID

class WelderexAppEnvApi {

    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        /**
         * cdsp设备个模块内部特性的白名单
         * */
        private val educationalDevicesCdspWhitelistAppArray by lazy {
            // Read once, on first access; if the resource lookup throws, the error is logged and
            // the lazy value stays null for the life of the process, so
            // isEducationalDevicesFreeApp then answers false.
            try {
                AppBaseApplication.application.resources
                    .getStringArray(R.array.hub_array_educational_devices_app_whitelist_cdsp)
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                null
            }
        }
        /**
         * Same pattern as the whitelist above: loaded lazily once, null when the array resource
         * cannot be read.
         */
        internal val cdspSystemPartDataAppArray by lazy {
            try {
                AppBaseApplication.application.resources
                    .getStringArray(R.array.hub_array_educational_devices_cdsp_apps_system_part)
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                null
            }
        }
        /**
         * Loaded lazily once like the two arrays above; null after a failed read, and it is not
         * retried.
         */
        internal val cdspProductPartDataAppArray by lazy {
            try {
                AppBaseApplication.application.resources
                    .getStringArray(R.array.hub_array_educational_devices_cdsp_apps_product_part)
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                null
            }
        }
        /**
         * True only for one channel value; any other channel, or no channel meta-data at all,
         * gives false.
         */
        val isLoginBySerialAuthDevices get() = channel == "mituwear"

        /**
         * Needs all four conditions: channel "vivo", a non-empty app id in the manifest meta-data,
         * the SDK class on the classpath together with the plugin package installed, and a
         * vivo-family manufacturer.
         */
        val isSupportVivoHms: Boolean
            get() {
                val metaValue = getMetaValueData("com.vivo.unionsdk.open.appid")
                val isVivoPay = channel == "vivo"
                val isSupportVivoPay = isVivoPay && (null != metaValue && metaValue.isNotEmpty())
                // Class.forName throws when the SDK class is not packaged; in that case the
                // installed-package check is skipped and the plugin counts as missing.
                val isVivoPluginInstalled = try {
                    Class.forName("com.vivo.unionsdk.open.VivoUnionSDK")
                    WelderexAppMarketApi.isOtherAppInstalled("com.vivo.sdkplugin")
                } catch (e: ClassNotFoundException) {
                    WelderexLogApi.dLog("[com.vivo.unionsdk.open.VivoUnionSDK] ${e.message}")
                    false
                }

                val vivoOs = isVivoOs
                WelderexLogApi.dLog("isSupportVivoPay=$isSupportVivoPay isVivoPluginInstalled=$isVivoPluginInstalled isVivoOs=$vivoOs")
                return isSupportVivoPay && "vivo" == channel && isVivoPluginInstalled && vivoOs
            }
        /**
         * Read from the preference store on each access; false until a true value has been written
         * under this key.
         */
        val isSupportPad: Boolean
            get() {
                val hasSupportPad by PreferenceDelegate("0040", false)
                return hasSupportPad
            }
        val isSupportJycs: Boolean
            get() {
                val isSupportJycs by PreferenceDelegate("0027", false)
                return isSupportJycs
            }
        val isSupportEmailAccount: Boolean
            get() {
                val isSupportEmail by PreferenceDelegate("0016", false)
                return isSupportEmail
            }
        val isSupportAutoGetExperiencePeriod: Boolean
            get() {
                val isSupportGetExperiencePeriod by PreferenceDelegate("00593", false)
                return isSupportGetExperiencePeriod
            }
        /**
         * True exactly when the class can be loaded; a missing class is logged and gives false.
         * Nothing else is checked.
         */
        val isSupportQQ: Boolean
            get() {
                return try {
                    Class.forName("com.tencent.tauth.Tencent")
                    return true
                } catch (e: ClassNotFoundException) {
                    WelderexLogApi.dLog("[com.tencent.tauth.Tencent] ${e.message}")
                    false
                }
            }
        val isSupportWechat get() = true
        val isSupportWeibo get() = true
        val isSupportZhiyanAse get() = false
        val isSupportWorkManager get() = true
        /**
         * Reads atypeId from preferences for each comparison and is true for seven ids.
         */
        fun isSupportFloatingMediaPlayView() = atypeId == 8033 || atypeId == 8015 || atypeId == 8012 || atypeId == 8014 || atypeId == 8205 || atypeId == 8011 || atypeId == 8027
        /**
         * Covers the same seven ids as isSupportFloatingMediaPlayView, plus 8213 and 10034.
         */
        fun isSupportWelderexMallApp() = atypeId == 8213 || atypeId == 8033 || atypeId == 8015 || atypeId == 8012 || atypeId == 8014 || atypeId == 8205 || atypeId == 8011 || atypeId == 8027 || atypeId == 10034

        /**
         * Both conditions must hold: the plugin class must be loadable, and the channel must be
         * exactly "honour". The device maker is not checked here.
         */
        fun isSupportHonorHms(): Boolean {
            val isHonorPluginInstalled = try {
                Class.forName("com.welderex.plugin.honor.honorads.HonorAdsRequestHelper")
                true
            } catch (e: ClassNotFoundException) {
                WelderexLogApi.dLog("[com.welderex.plugin.honor.honorads.HonorAdsRequestHelper] ${e.message}")
                false
            }
            WelderexLogApi.dLog("isSupportHonorHms() isHonorPluginInstalled=$isHonorPluginInstalled channel=$channel")
            return isHonorPluginInstalled && "honour" == channel
        }

        /**
         * True only when the channel is "zhy" or "hwcx", the HMS class loads, the maker is Huawei
         * or Honor, and senseEnable holds.
         */
        val isSupportHuaweiHms: Boolean
            get() {
                val isHuaweiPluginInstalled = try {
                    Class.forName("com.huawei.hms.jos.JosApps")
                    true
                } catch (e: ClassNotFoundException) {
                    WelderexLogApi.dLog("[com.huawei.hms.jos.JosApps] ${e.message}")
                    false
                }
                val huaweiOs = isHuaweiOs
                // The preference switch applies only when atypeId is 17001; for every other id
                // this condition passes on its own.
                val senseEnable = if (atypeId == 17001) {
                    val supportHuaweiPay by PreferenceDelegate("00679", false)
                    supportHuaweiPay
                } else true
                WelderexLogApi.nLog("isHuaweiPluginInstalled=$isHuaweiPluginInstalled isHuaweiOs=$huaweiOs senseEnable=$senseEnable")
                return ("zhy" == channel || "hwcx" == channel) && isHuaweiPluginInstalled && huaweiOs && senseEnable
            }

        /**
         * 检测设备是否是huawei
         * */
        val isHuaweiOs: Boolean
            get() {
                // Build.MANUFACTURER is compared in lower case, so "HUAWEI", "Huawei" and "HONOR"
                // all match.
                val os = Build.MANUFACTURER
                WelderexLogApi.debug(TAG, "isHuaweiOs() MANUFACTURER=$os")
                return 	"huawei".lowercase(Locale.ROOT)  == os
                    .lowercase(Locale.ROOT) || "honor" == os.lowercase(Locale.ROOT)
            }

        /**
         * 检测设备是否是vivo
         * */
        val isVivoOs: Boolean
            get() {
                val os = Build.MANUFACTURER
                WelderexLogApi.debug(TAG, "isVivoOs() MANUFACTURER=$os")
                // Matches three lower-cased maker names; any other maker, including an empty
                // string, gives false.
                return "vivo" == os.lowercase(Locale.ROOT) || "iqoo" == os.lowercase(Locale.ROOT) || "nex" == os.lowercase(Locale.ROOT)
            }

        /**
         * 获取已安装app的version
         * */
        fun getOtherAppVersion(appPackageName: String?): String? {
            // A null or empty name returns null without calling PackageManager; a name that is not
            // installed throws NameNotFoundException, which also ends in null.
            return if (null != appPackageName && appPackageName.isNotEmpty()) {
                val packageInfo: PackageInfo? = try {
                    AppBaseApplication.application.packageManager.getPackageInfo(appPackageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                packageInfo?.versionName
            } else {
                null
            }
        }

        /**
         * Same lookup as getOtherAppVersion, but it returns the version code instead. API 28 and
         * later use longVersionCode, and older releases widen the int versionCode, so both give a
         * Long.
         */
        fun getOtherAppVersionCode(appPackageName:String?):Long? {
            return if (null != appPackageName && appPackageName.isNotEmpty()) {
                val packageInfo: PackageInfo? = try {
                    AppBaseApplication.application.packageManager.getPackageInfo(appPackageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                // Build.VERSION_CODES.P is 28; an app that is not installed gives null on both
                // paths.
                if (Build.VERSION.SDK_INT >= 28) packageInfo?.longVersionCode else packageInfo?.versionCode?.toLong()
            } else {
                null
            }
        }

        /**
         * Returns the difference of the first differing segment, not just its sign: "1.2.10" vs
         * "1.10" compares 2 with 10 and returns -8. A non-numeric segment makes toInt throw before
         * result is set, so the catch leaves 0.
         */
        @Suppress("KotlinConstantConditions")
        fun compareVersion(version1:String, version2:String):Int {
            var result = 0
            try {
                val version1Array = version1.split(".")
                val version2Array = version2.split(".")

                // The loop runs over the longer array, so every segment of both strings is looked
                // at.
                val max = if (version1Array.size > version2Array.size) version1Array.size else version2Array.size
                for (i in 0..< max) {

                    // "0"占位比较 1.0.0 和 1.0
                    val v1 = if (version1Array.size > i && (version1Array[i].isNullOrEmpty().not())) version1Array[i] else "0"
                    val v2 = if (version2Array.size > i && (version2Array[i].isNullOrEmpty().not())) version2Array[i] else "0"
                    // Equal segments are skipped; others are compared as numbers, so "01" equals
                    // "1". "1.0.0" vs "1.0" pads the missing segment with "0" and returns 0.
                    if (v1 != v2 && v1.toInt() != v2.toInt()) {
                        // Only this line sets result, and the loop stops right after it, so later
                        // segments never change the answer.
                        result= v1.toInt() - v2.toInt()
                        break
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(AppVersion.TAG, e)
            }
            return result
        }
        /**
         * Counts the days in a row, ending today, on which the signed-in user has a page record;
         * type 0 means any type and rows with state 3 are left out. The count is 0 when today
         * itself has no record.
         */
        fun getContinuousCheckInDays(type:Int = 0):Int {
            val uid =  WelderexAppAccountApi.getCurrentLoginUserUid()
            var dayOffset = 0
            var continueDays = 0
            try {
                // zero_time is stored in seconds, so today's start is taken from the
                // server-aligned zeroTime in milliseconds and divided by 1000.
                val zeroTs = zeroTime / 1000
                val db = DbUtils.SqlHelper.openDatabase(false)
                // Only the type filter differs between the two queries; both return the distinct
                // days up to today, newest first.
                val cursor = if (type == 0) {
                    db?.rawQuery("select distinct zero_time from table_page_during_info where uid=? and zero_time<=? and state!=? order by zero_time DESC;", arrayOf(uid, zeroTs.toString(), "3"))
                } else {
                    db?.rawQuery("select distinct zero_time from table_page_during_info where uid=? and zero_time<=? and type=? and state!=? order by zero_time DESC;", arrayOf(uid, zeroTs.toString(), type.toString(), "3"))
                }
                // 从今天起按天倒数，遇到断开的日期即停止计数
                WelderexAppDBApi.safeQuery(cursor) { c ->
                    while (c.moveToNext()) {
                        // Each row must be exactly dayOffset whole days before today. Rows for
                        // today, yesterday and three days ago give 2, because the missing day two
                        // days back ends the walk.
                        if (c.getLong(0) != zeroTs - dayOffset * 86400L) break
                        dayOffset++
                        continueDays++
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(SimpleTagHolder.getTag(), e)
            }
            return continueDays
        }
        /**
         * 更新或插入
         * @param dtypeGrantMap kv, k=dtype, v=grant
         * */
        fun initDtypeGrantMap(dtypeGrantMap:Map<String, String>) {
            // An empty map writes nothing.
            if (dtypeGrantMap.isEmpty()) {
                return
            }
            // Forward entries: each dtype is stored under "1206_" plus the dtype, with its grant
            // as value, and getGrantByDtype reads these.
            val dtypeMapEntries = dtypeGrantMap.asIterable().associate { entry ->
                ("1206_${entry.key}") to entry.value
            }
            dtypeMapEntries.forEach(PreferenceDelegate.Prefs::putPreference)

            // Reverse entries go under "1207_" plus the grant. associate keeps the last pair for a
            // key, so if two dtypes share one grant, only the later dtype stays as the reverse
            // value.
            val grandMapEntries = dtypeGrantMap.asIterable().associate { entry ->
                ("1207_${entry.value}") to entry.key
            }
            grandMapEntries.forEach(PreferenceDelegate.Prefs::putPreference)
        }
        /**
         * Writes one pair in both directions, like the map overload; nothing is written if either
         * value is null or empty.
         */
        fun initDtypeGrantMap(dtype:String?, grant:String?) {
            if (null == dtype || dtype.isEmpty() || null == grant || grant.isEmpty()) {
                return
            }
            val map = mutableMapOf<String, String>().apply {
                put("1206_$dtype", grant)
                put("1207_$grant", dtype)
            }
            map.forEach(PreferenceDelegate.Prefs::putPreference)
        }
        fun getDateFormat(milis: Long, pattern: String? = null) = DateUtils.Format.formatDate(milis, pattern)
        /**
         * An empty stored value, or a grant that was never written, is returned as null.
         */
        fun getDtypeByGrant(grant: String): String? {
            val dtype by PreferenceDelegate("1207_$grant", "")
            return if(dtype.isEmpty()) null else dtype
        }
        /**
         * Reads a forward entry written by initDtypeGrantMap; an empty or missing entry is
         * returned as null.
         */
        fun getGrantByDtype(dtype: String): String? {
            val grant by PreferenceDelegate("1206_$dtype", "")
            return if(grant.isEmpty()) null else grant
        }
        /**
         * Authorization lasts from the stored auth time for 30 days when the debug flag is set, or
         * 2 × 365 days otherwise, measured in milliseconds against server time. After that it
         * reports false, and within the window it needs either stored value to be non-empty.
         */
        val isEducationalDevicesAuthSuccess: Boolean
            get() {
                val deviceAuthTime by PreferenceDelegate("1104", 0L)
                val isDebug by PreferenceDelegate("0050", false)
                WelderexLogApi.debug(TAG, "isEducationalDevicesAuthSuccess() isDebug=$isDebug deviceAuthTime=$deviceAuthTime servertime=$servertime")
                // 1000L × 3600 × 24 × 365 × 2 is 63,072,000,000 ms. The L suffix keeps the product
                // in Long, so it cannot overflow Int.
                if(deviceAuthTime + (if(isDebug) 1000L * 3600 * 24 * 30 else 1000L * 3600 * 24 * 365 * 2) < servertime) { return false }
                // getString is called with a non-null default, so the !! does not fail for a
                // missing key.
                return PreferenceDelegate.sharedPreference.getString("1102", "")!!.isNotEmpty() || PreferenceDelegate.sharedPreference.getString("1103", "")!!.isNotEmpty()
            }
        val isLiteOs get() = WelderexAppUiApi.isWearDevice()
        val isEducationalDevices get():Boolean { return "cdsp" == channel || "moaansmart" == channel || "kyd" == channel }
        /**
         * False outside the educational channels. Otherwise it checks a name against the whitelist
         * resource, and a whitelist that failed to load gives false.
         */
        val isEducationalDevicesFreeApp
            get():Boolean {
                if(!isEducationalDevices) return false
                // When atypeName is empty, the name is taken from the package name instead, as
                // worked through below.
                val header: String? = if(atypeName.isNullOrEmpty()) {
                    try {
                        val pkg  = AppBaseApplication.application.packageName
                        // Takes the segment after the last dot and drops everything from its last
                        // underscore: "x.y.abc_def_12" gives "abc_def", and a segment with no
                        // underscore is used unchanged.
                        pkg.substring(pkg.lastIndexOf(".") + 1).let {
                            if (it.contains("_")) {
                                it.substring(0, it.lastIndexOf("_"))
                            } else it
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(TAG, e)
                        null
                    }
                } else {
                    atypeName
                }
                // contains compares by equality, so a null header only matches if the array holds
                // null.
                return educationalDevicesCdspWhitelistAppArray?.contains(header) ?: false
            }
        fun isWelderexMallEnable(): Boolean {
            val enableAse by PreferenceDelegate("006770", true)
            WelderexLogApi.nLog("[ms] isWelderexMallEnable($enableAse)")
            return enableAse
        }
        /**
         * A null id is not a mall order; any other id counts as one when it starts with the two
         * characters "11".
         */
        fun isWelderexMallOrder(orderId: String?): Boolean {
            return null != orderId && orderId.startsWith("11")
        }
        val isUserDiscountUpgrade: Boolean
            get() {
                val value by PreferenceDelegate("1204", false)
                return value
            }
        /**
         * 会员优惠升级活动
         */
        val isLimitedTimeDiscountSupported: Boolean
            get() {
                // Only atypeId 8027 can turn this off. There, an authorized membership order with
                // ettl 0, or any unlimited-payment certificate, reports false.
                if (atypeId == 8027) {
                    val userPaymentUnlimitedCert = WelderexAppAuthApi.getUserPaymentUnlimitedCert()
                    val orderInfo: AppOrderInfo? = WelderexAppAuthApi.getOrderInfo(appMembershipGrant)
                    // The membership order is looked up by appMembershipGrant, which prefers the
                    // grant mapped from gtypeId and falls back to appGrant.
                    if ((WelderexAppAuthApi.isAuthorize(orderInfo, false) && orderInfo?.ettl == 0L) || userPaymentUnlimitedCert.isNotEmpty()) {
                        return false
                    }
                }
                return true
            }

        /**
         * 获取当前会员grant
         * */
        val appMembershipGrant get(): String { return getGrantByDtype(gtypeId.toString()) ?: appGrant }
        /**
         * Walks every network interface, formats each hardware address, and returns only the one
         * named wlan0. Having no wlan0, or any exception while listing, gives null.
         */
        val deviceMacAddress: String?
            get() {
                try {
                    val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                    while (interfaces.hasMoreElements()) {
                        val networkInterface: NetworkInterface = interfaces.nextElement()
                        // Interfaces without a hardware address, such as loopback, return null
                        // here and are skipped.
                        val hardwareAddress = networkInterface.hardwareAddress ?: continue
                        if (hardwareAddress.isEmpty()) continue
                        // Each byte becomes two upper-case hex digits followed by a colon.
                        // java.util.Formatter prints a negative Byte as its unsigned value, so
                        // bytes 0x0A and 0xFF give "0A:FF" once the trailing colon is dropped.
                        val mac = with(StringBuilder()) {
                            hardwareAddress.forEach { byte ->
                                append(String.format("%02X:", byte))
                            }
                            if (isNotEmpty()) deleteCharAt(length - 1)
                            return@with toString()
                        }
                        // 只取wlan0的mac地址
                        if (networkInterface.name == "wlan0") {
                        	return mac
                        }
                    }
                } catch (ex: Exception) {
                }
                return null
            }
        /**
         * Returns an empty string while the DNS helper holds no public IP.
         */
        val publicIp get(): String { return WelderexRequestDns.publicIp.orEmpty() }
        /**
         * 按渠道读取设备序列号，取不到时返回unknown
         * */
        val deviceSn: String
            get() {
                // Chooses the serial source by channel. An exception in any branch is logged and
                // leaves sn null, so the result becomes "unknown" rather than a later fallback
                // inside that branch.
                var sn:String? = null
                try {
                    // The when expression's value is assigned to sn, so every branch has to end in
                    // a String? value.
                    sn = when(channel) {
                        "zmc" -> {
                            DeviceInfo.prop("persist.sys.sn2", "")
                        }
                        "jxwalx2" -> {
                            var cursor: Cursor? = null
                            try {
                                // Reads the first column of the first row from this content
                                // provider and lower-cases it; the finally block closes the cursor
                                // on every path.
                                cursor = AppBaseApplication.application.contentResolver.query(Uri.parse("content://com.szhr.launcher2.sys_provider"), arrayOf("uniqueCode"), null, null, null)
                                if (cursor != null && cursor.moveToFirst()) {
                                    cursor.getString(0)?.lowercase(Locale.getDefault())
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                WelderexLogApi.exception(DeviceInfo.tag(), e)
                                null
                            } finally {
                                cursor?.close()
                            }
                        }
                        "ipendhaier", "ipendbeibo" -> {
                            // Tries three system properties in order and moves on whenever one is
                            // null or empty; the last one is returned even when it is empty.
                            DeviceInfo.prop("gsm.serial", "").takeUnless { it.isNullOrEmpty() } ?: DeviceInfo.prop("ro.boot.serialno", "").takeUnless { it.isNullOrEmpty() } ?: DeviceInfo.prop("ro.serialno", "")
                        }
                        "ipendjinshang" -> {
                            // Four sources are tried in turn, each with its spaces removed, and
                            // both empty and the literal "unknown" count as missing.
                            // Build.getSerial is only called on API 28 and later.
                            @Suppress("DEPRECATION")
                            var realSn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Build.getSerial()?.replace(" ", "") else null
                            if (realSn.isNullOrEmpty() || realSn == "unknown") {
                                realSn = (DeviceInfo.getProperty("gsm.serial") as String?)?.replace(" ", "")
                            }
                            if (realSn.isNullOrEmpty() || realSn == "unknown") {
                                realSn = (DeviceInfo.getProperty("ro.serialno") as String?)?.replace(" ", "")
                            }
                            // If all three earlier sources failed, the deprecated Build.SERIAL is
                            // the last value tried.
                            if (realSn.isNullOrEmpty() || realSn == "unknown") Build.SERIAL?.replace(" ", "") else realSn
                        }
                        "moaansmart" -> {
                            // getSerial is called only when READ_PHONE_STATE is granted and the
                            // API is at least 26; otherwise, or when it returns empty or
                            // "unknown", the boot serial property is used.
                            @Suppress("DEPRECATION")
                            val realSn = if(!WelderexAppPermissionApi.isPermissionGranted("android.permission.READ_PHONE_STATE") || Build.VERSION.SDK_INT < 26) {
                                null
                            } else {
                                Build.getSerial()
                            }
                            if(realSn.isNullOrEmpty() || realSn == "unknown") {
                                DeviceInfo.prop("ro.boot.serialno", "")
                            } else realSn
                        }
                        "mituwear" -> DeviceInfo.prop("persist.sys.xxun.sn", "")
                        else -> {
                            // On API 26 and later, the serial comes only from getSerial, and only
                            // with the phone-state permission; without it the value is null and
                            // later becomes "unknown". Older releases read two system properties.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                @Suppress("DEPRECATION")
                                if(WelderexAppPermissionApi.isPermissionGranted("android.permission.READ_PHONE_STATE")) Build.getSerial() else null
                            }
                         else {
                             DeviceInfo.prop("ro.boot.serialno", "").takeIf { !it.isNullOrEmpty() } ?: DeviceInfo.prop("ro.serialno", "")
                         }
                        }
                    }
                } catch (e: Exception) {
                    // An exception without a localized message is logged with a fixed fallback
                    // text instead.
                    WelderexLogApi.eLog("getDeviceSn() ${e.localizedMessage ?: "Build.getSerial() Exception"}")
                }
                WelderexLogApi.nLog("${DeviceInfo.tag()}->getDeviceSn() true sn=$sn")
                // Null and empty both become "unknown", so the !! below never fails.
                if(sn.isNullOrEmpty()) {
                    sn = "unknown"
                }
                return sn!!
            }
        /**
         * The getter returns the stored value, which may be empty, and logs when it is; the setter
         * ignores null, so null cannot clear it.
         */
        var extraOpenId: String?
            get() {
                val extraOpenIdValue by PreferenceDelegate("0039", "")
                if (extraOpenIdValue.isEmpty()) {
                    WelderexLogApi.dLog("getExtraOpenId() failed extraOpenId=$extraOpenIdValue isNullOrEmpty!")
                }
                return extraOpenIdValue
            }
            set(value) {
                // Only non-null values are written; an empty string is stored as given.
                if (value != null) {
                    PreferenceDelegate.putPreference("0039", value)
                }
            }

        val version get(): String { return AppVersion.getVersionName() }
        val versionCode get(): Long { return AppVersion.getVersionCode() }
        /**
         * 0 until a value has been stored under this key.
         */
        val lastVersionCode: Long
            get() {
                val lastVersion by PreferenceDelegate("0003", 0L)
                return lastVersion
            }
        fun getSystemProperties(key: String, defaultValue: String): String? {
            return DeviceInfo.prop(key, defaultValue)
        }

        /**
         * 渠道号(UMENG_CHANNEL)
         * */
        val channel: String? get() = DeviceInfo.meta("UMENG_CHANNEL")

        fun getMetaValueData(metaDataKey: String): String? {
            return DeviceInfo.meta(metaDataKey)
        }

        /**
         * 取productId最后一段，右移8位得到dtype
         * */
        fun resolveDtypeByProductId(productId: String?): String? {
            // A null id returns null; for an id such as "x.y.2561", the part after the last dot is
            // 2561, and 2561 shr 8 is 10, which is returned as "10".
            if (null != productId) {
                try {
                    // With no dot, lastIndexOf gives -1, so the whole string is parsed.
                    val dtypeStr = productId.substring(productId.lastIndexOf(".")+1)
                    val dtype = dtypeStr.toIntOrNull()
                    if(null != dtype) {
                        // A last segment that is not an integer makes toIntOrNull return null, and
                        // the method falls through to return null.
                        return (dtype shr 8).toString()
                    }
                } catch (e: Exception) {
                    WelderexLogApi.wLog("${TAG}->resolveDtypeByProductId() failed productId=$productId")
                }
            }
            return null
        }
        /**
         * The setter stores any non-null value, but the channel upload is sent only for non-empty
         * values.
         */
        var appOaid: String?
            get() {
                val oaid by PreferenceDelegate("2001", "")
                return oaid
            }
            set(value) {
                if (value != null) {
                    PreferenceDelegate.putPreference("2001", value)
                    if (value.isNotEmpty()) {
                        WelderexAppMarketApi.uploadChannelOaid(value)
                    }
                }
            }
        /**
         * aliyunAccessToken未过期时返回，否则返回null
         * */
        fun getAliyunToken(): String? {
            // The expiry time is stored in seconds, so it is compared against server time in
            // seconds; the token itself is masked in the log.
            val aliyunAccessToken by PreferenceDelegate("00371", "")
            val aliyunAccessTokenExpireTime by PreferenceDelegate("0038", 0L)
            WelderexLogApi.nLog("isAliyunTokenAvailable() aliyunAccessToken=${if (aliyunAccessToken.isEmpty()) "" else "***"} aliyunAccessTokenExpireTime=$aliyunAccessTokenExpireTime ts=${servertime / 1000}")
            // A token is returned only while it is non-empty and the expiry time is at or after
            // the current server second; otherwise null.
            return if (aliyunAccessToken.isNotEmpty() && aliyunAccessTokenExpireTime >= (servertime / 1000)) aliyunAccessToken else null
        }
        /**
         * The getter returns the stored id, or an empty string with a warning; the setter skips
         * null and calls initRelyOnCidWelderexSdk after storing the value.
         */
        var clientId: String?
            get() {
                var clientIdValue by PreferenceDelegate("00000", "")
                if(clientIdValue.isEmpty()) {
                    val value by PreferenceDelegate("00000", "")
                    if (value.isEmpty()) {
                        WelderexLogApi.wLog("getClient() failed clientId=$clientIdValue isNullOrEmpty!")
                    } else {
                        clientIdValue = value
                    }
                }
                return clientIdValue
            }
            set(value) {
                if (value != null) {
                    // Both stores must be written before initRelyOnCidWelderexSdk runs, because it
                    // reads clientId and returns early when it is empty.
                    PreferenceDelegate.putPreference("00000", value)
                    PreferenceDelegate.putPreference("00000", value)
                    initRelyOnCidWelderexSdk()
                }
            }
        /**
         * Creates a random UUID the first time the stored value is empty and stores it under the
         * same key, so later reads find that id.
         */
        val welderexDeviceUUID get(): String {
            val uuid by PreferenceDelegate("00003", "")
            if(uuid.isEmpty()) {
                PreferenceDelegate.putPreference("00003", UUID.randomUUID().toString())
            }
            return uuid
        }
        /**
         * Device wall-clock time, unlike servertime, which follows the last server reading.
         */
        fun getSystemTime(): Long { return System.currentTimeMillis() }
        /**
         * Formats the device clock, not server time, with "yyyy-MM-dd" as the default pattern and
         * the default locale.
         */
        fun getDateFormat(pattern: String? = null): String {
            val sdf = SimpleDateFormat(pattern?: "yyyy-MM-dd", Locale.getDefault())
            return sdf.format(Date(System.currentTimeMillis()))
        }
        val servertime: Long
            get() {
                val serverTime by PreferenceDelegate("0001", 0L)
                val appStartTime by PreferenceDelegate("0002", 0L)
                // Adds the time elapsed since the server time was stored, using elapsedRealtime so
                // wall-clock changes on the device do not shift it. Before setServertime has run,
                // the device clock stands in for the server's.
                return if (serverTime == 0L) System.currentTimeMillis() else serverTime + SystemClock.elapsedRealtime() - appStartTime
            }
        /**
         * Zero and negative values are ignored, so an earlier valid reading is kept.
         */
        fun setServertime(value: Long) {
            if(value <= 0) return
            // 秒级时间戳转为毫秒
            PreferenceDelegate.putPreference("0001", if (value < 20000000000) { value * 1000 } else value)
            // The elapsed-realtime mark must be stored together with the server time, because
            // servertime adds the time elapsed since this mark; elapsedRealtime is counted since
            // boot, so the pair is only consistent within one boot.
            PreferenceDelegate.putPreference("0002", SystemClock.elapsedRealtime())
        }


        /**
         * Sums the stored durations for one user, one day (dateZeroTime in seconds, as stored) and
         * one type, leaving out state 3. Any failure leaves the result 0.
         */
        fun getTotalPageDurationForDate(type:Int, dateZeroTime:Long):Long {
            val uid =  WelderexAppAccountApi.getCurrentLoginUserUid()
            var pageDuration = 0L
            try {
                val db = DbUtils.SqlHelper.openDatabase(false)
                // The uid, the time bound, the type and the state go in as bound arguments, in the
                // order of the placeholders.
                val cursor = db?.rawQuery("select sum(duration) from table_page_during_info where uid=? and zero_time=? and type=? and state!=?;", arrayOf(uid, dateZeroTime.toString(), type.toString(), "3"))
                WelderexAppDBApi.safeQuery(cursor) { c ->
                    if (c.moveToFirst()) pageDuration = c.getLong(0)
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(SimpleTagHolder.getTag(), e)
            }
            return pageDuration
        }
        /**
         * Like getTotalPageDurationForDate, but sums every day up to today instead of one day.
         */
        fun getTotalPageDuration(type: Int): Long {
            val uid =  WelderexAppAccountApi.getCurrentLoginUserUid()
            var pageDuration = 0L
            try {
                // Today's start in seconds is the upper bound, to match how zero_time is stored.
                val zeroTs = zeroTime / 1000
                val db = DbUtils.SqlHelper.openDatabase(false)
                val cursor = db?.rawQuery("select sum(duration) from table_page_during_info where uid=? and zero_time<=? and type=? and state!=?;", arrayOf(uid, zeroTs.toString(), type.toString(), "3"))
                WelderexAppDBApi.safeQuery(cursor) { c ->
                    if (c.moveToFirst()) pageDuration = c.getLong(0)
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(SimpleTagHolder.getTag(), e)
            }
            return pageDuration
        }
        /**
         * With no types given, it counts with type 0, which means every type.
         */
        fun getTotalCheckInDays(vararg type: Int):Int {
            return if(type.isEmpty()) countCheckInDays(0) else countCheckInDays(*type)
        }
        /**
         * Days (distinct zero_time) of the signed-in user with a page record of one of the types,
         * up to today; type 0 counts every type. Rows with state 3 are left out.
         */
        private fun countCheckInDays(vararg type: Int): Int {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            var days = 0
            try {
                // Holds the bound values for the first three placeholders; the type values are
                // appended after them by the filter below.
                val args = arrayListOf(uid, (zeroTime / 1000).toString(), "3")
                // joinToString adds each type to args while it emits each "?", so the arguments
                // follow the placeholder order: types 2 and 5 give " and type in (?,?)" with args
                // uid, today, "3", "2", "5". Any 0 drops the filter.
                val typeFilter = if (type.contains(0)) "" else " and type in (" + type.joinToString(",") { args.add(it.toString()); "?" } + ")"
                val cursor = DbUtils.SqlHelper.openDatabase(false)?.rawQuery("select count(distinct zero_time) from table_page_during_info where uid=? and zero_time<=? and state!=?$typeFilter;", args.toTypedArray())
                WelderexAppDBApi.safeQuery(cursor) { c ->
                    if (c.moveToFirst()) days = c.getInt(0)
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(SimpleTagHolder.getTag(), e)
            }
            return days
        }

        /**
         * 初始化与cid关联HaidiiSdk
         * */
        internal fun initRelyOnCidWelderexSdk() {
            // Nothing happens unless this preference switch is on.
            val enableAse by PreferenceDelegate("0049", false)
            if(enableAse) {
                // clientId is read back from preferences here, which is why the clientId setter
                // stores the id before calling this method.
                val deviceId = clientId
                if (deviceId.isNullOrEmpty()) {
                    WelderexLogApi.wLog("${TAG}->initAsrEngine() failed deviceId is null or app hasn't been initialized!")
                    return
                }
                // atypeId, the app version and the server time in seconds are passed as strings,
                // together with the client id.
                WelderexAsrTool.initAsrEngine("$atypeId", "$version", deviceId, "$ts")
            }
        }

        /**
         * Current server-aligned time in whole seconds, as a string.
         */
        val ts get() = "${servertime/1000}"
        /**
         * Formats a count of seconds as mm:ss, or as hh:mm:ss from one hour up: 45 gives "00:45",
         * 125 gives "02:05", 3725 gives "01:02:05"; 0 or less gives "00:00".
         */
        fun secondToTime(time: Int): String {
            if (time <= 0) { return "00:00" }
            val minute = time / 60
            if (minute == 0) { return "00:${DateUtils.Format.twoDigits(time)}" }
            if (minute < 60) { return "${DateUtils.Format.twoDigits(minute)}:${DateUtils.Format.twoDigits(time % 60)}" }
            val hour = minute / 60
            // The seconds part is time − hour·3600 − (minute % 60)·60, because % and * bind left
            // to right; for 3725 that is 3725 − 3600 − 120 = 5.
            return "${DateUtils.Format.twoDigits(hour)}:${DateUtils.Format.twoDigits(minute % 60)}:${DateUtils.Format.twoDigits((time - hour * 3600 - minute % 60 * 60))}"
        }

        /**
         * 秒转时间点
         * */
        fun secondToTimePoint(time: Int): String {
            // Same arithmetic as secondToTime, with ' and '' marks instead of colons: 45 gives
            // "45''", 125 gives "02'05''", and 3725 gives "01h02'05''".
            if (time <= 0) { return "00''" }
            val minute = time / 60
            if (minute == 0) {
                return "${DateUtils.Format.twoDigits(time)}''"
            }
            if (minute < 60) { return "${DateUtils.Format.twoDigits(minute)}'${DateUtils.Format.twoDigits(time % 60)}''" }
            val hour = minute / 60
            // The hour part is only reached at 3600 seconds or more, and it uses the same seconds
            // formula as secondToTime.
            return "${DateUtils.Format.twoDigits(hour)}h${DateUtils.Format.twoDigits(minute % 60)}'${DateUtils.Format.twoDigits((time - hour * 3600 - minute % 60 * 60))}''"
        }

        /**
         * Passes through to DateUtils.Format.startOfDay.
         */
        fun getZeroTime(timeMillis: Long): Long { return DateUtils.Format.startOfDay(timeMillis) }
        /**
         * Start of the current day in milliseconds, taken from servertime, so it follows the
         * stored server reading rather than the device clock.
         */
        val zeroTime get(): Long { return getZeroTime(servertime) }

        val appInstallTime: Long
            get() {
                val appInstallTime by PreferenceDelegate("0010", 0L)
                return appInstallTime
            }
        val appLaunchTime: Long
            get() {
                val appLaunchTime by PreferenceDelegate("0011", 0L)
                return appLaunchTime
            }
        val appLaunchCount: Int
            get() {
                val appLaunchCount by PreferenceDelegate("0012", 1)
                return appLaunchCount
            }
        /**
         * Writes the fallback that gtypeId uses; any value is stored, including zero or negative
         * values.
         */
        fun setDefaultGtypeId(i: Int) {
            WelderexLogApi.uLog("[app] setDefaultGtypeId() gtypeId=$i")
            PreferenceDelegate.putPreference("00601", i)
        }
        /**
         * Resolution falls back in three steps: a value under "0060" wins, then the default under
         * "00601", then atypeId.
         */
        val gtypeId: Int
            get() {
                val defaultGtypeId by PreferenceDelegate("00601", atypeId)
                val value by PreferenceDelegate("0060", defaultGtypeId)
                return value
            }
        /**
         * The call is logged even when it is rejected, but only positive values are stored;
         * anything else leaves the previous value.
         */
        fun setGtypeId(value: Int) {
            WelderexLogApi.uLog("[app] update gtypeId=$value")
            if (value > 0) {
                PreferenceDelegate.putPreference("0060", value)
            }
        }
        /**
         * Uses its own preferences file, separate from the PreferenceDelegate store, in mode 0
         * (private).
         */
        fun doAgreeWelderexProtocol() {
            val sp: SharedPreferences =
                AppBaseApplication.application.getSharedPreferences("100000", 0)
            val editor: SharedPreferences.Editor = sp.edit()
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so isAgreeWelderexProtocol sees true straight away.
            editor.putBoolean("100001", true)
            editor.apply()
        }
        /**
         * False until doAgreeWelderexProtocol has run.
         */
        fun isAgreeWelderexProtocol(): Boolean {
            val sp: SharedPreferences =
                AppBaseApplication.application.getSharedPreferences("100000", 0)
                    ?: return true
            return sp.getBoolean("100001", false)
        }

        val wxAppId: String
            get() {
                val appWxAppId by PreferenceDelegate("1000", "")
                return appWxAppId
            }
        val wxAppSecret: String
            get() {
                val appWxAppSecret by PreferenceDelegate("1001", "")
                return appWxAppSecret
            }
        fun getWelderexMallDisableTips(): String {
            val tips by PreferenceDelegate("006772", "")
            return tips
        }
        fun getWelderexMallCustomerQrcode(): String {
            val qrCodeUrl by PreferenceDelegate("006771", "")
            WelderexLogApi.nLog("[ms] welderex mall customer qrcode($qrCodeUrl)")
            return qrCodeUrl
        }
        /**
         * 10032 is returned until a value is stored under this key; many checks in this object
         * branch on this value.
         */
        val atypeId: Int
            get() {
                val value by PreferenceDelegate("0004", 10032)
                return value
            }
        val atypeName: String
            get() {
                val value by PreferenceDelegate("0005", "")
                return value
            }
        /**
         * Empty until stored; an empty value is logged as a warning but still returned.
         */
        val appGrant: String
            get() {
                val value by PreferenceDelegate("0006", "")
                if (value.isEmpty()) {
                    WelderexLogApi.wLog("getAppGrant() failed appGrant=$value isNullOrEmpty!")
                }
                return value
            }
        /**
         * The setter stores non-null values only; the getter returns an empty string when nothing
         * is stored.
         */
        var appLanguage: String?
            get() {
                val value by PreferenceDelegate("0007", "")
                return value
            }
            set(value) {
                if (value != null) {
                    PreferenceDelegate.putPreference("0007", value)
                }
            }
        val isShangdi: Boolean
            get() {
                val isShangdiHost by PreferenceDelegate("0008", false)
                return isShangdiHost
            }
        /**
         * Setting null is ignored and keeps the old tag; reads give an empty string when nothing
         * is stored.
         */
        var serverTag: String?
            get() {
                val value by PreferenceDelegate("0009", "")
                return value
            }
            set(value) {
                if (value != null) {
                    PreferenceDelegate.putPreference("0009", value)
                }
            }
        // Key "0002" of the second store, which PreferenceDelegate shares with the app start time
        // (a Long under "0002"): kept apart as "0_0002".
        var appUserType: String?
            get() {
                val userType by PreferenceDelegate("0_0002", "")
                return userType
            }
            set(value) {
                if (value != null) {
                    PreferenceDelegate.putPreference("0_0002", value)
                }
            }
        val themeColor: String
            get() {
                val appThemeColor by PreferenceDelegate("0028", "#E4504F")
                return appThemeColor
            }
        val accountThemeColor: String
            get() {
                val appThemeColor by PreferenceDelegate("0058", "#E4504F")
                return appThemeColor
            }
        /**
         * -1 is returned until a value is stored, and a null assignment is ignored.
         */
        var appLexiconType: Int?
            get() {
                val value by PreferenceDelegate("0062", -1)
                return value
            }
            set(value) {
                if (value != null) {
                    PreferenceDelegate.putPreference("0062", value)
                }
            }
        val isDict: Boolean
            get() {
                val isDictHost by PreferenceDelegate("0014", false)
                return isDictHost
            }
        var appEntryYear: Int
            get() {
                val ey by PreferenceDelegate("2002", 0)
                return ey
            }
            set(value) {
                PreferenceDelegate.putPreference("2002", value)
            }
        /**
         * The getter falls back to key "102" in a preferences file named after atypeName; the
         * setter writes only to the main store and then starts the label upload.
         */
        var userTagData: String?
            get() {
                // getString has a non-null default here, so the !! holds even when the key is
                // missing.
                var value = PreferenceDelegate.sharedPreference.getString("1201", "")!!
                if (value.isEmpty()) {
                    // When atypeName is empty, this opens a preferences file with an empty name.
                    value = AppBaseApplication.application.getSharedPreferences(atypeName, 0).getString("102", "") ?: ""
                }
                if (value.isEmpty()) {
                    WelderexLogApi.wLog("getUserTagData() failed value=$value isNullOrEmpty!")
                }
                return value
            }
            set(value) {
                if (value != null) {
                    PreferenceDelegate.putPreference("1201", value)
                    // The upload is handed to the app's task executor; the stored value is already
                    // in place before it runs.
                    WelderexAppThreadApi.executeTask { WelderexAppRequestApi.uploadUserLabel() }
                }
            }
        var userPushToken: String?
            get() {
                val value by PreferenceDelegate("1202", "")
                if (value.isEmpty()) {
                    WelderexLogApi.wLog("getUserPushToken() failed value=$value isNullOrEmpty!")
                }
                return value
            }
            set(value) {
                if (value != null) {
                    PreferenceDelegate.putPreference("1202", value)
                }
            }
        /**
         * An empty stored URI is returned as an empty string, not null, after a warning; a null
         * assignment is ignored.
         */
        var webSocketUri: String?
            get() {
                val value by PreferenceDelegate("1101", "")
                if (value.isEmpty()) {
                    WelderexLogApi.wLog("getWebSocketUri() failed value=$value isNullOrEmpty!")
                }
                return value
            }
            set(value) {
                if (value != null) {
                    PreferenceDelegate.putPreference("1101", value)
                }
            }
    }
}
