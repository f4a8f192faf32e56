/*
 * Wraps the account network calls (verify-code request, login with a follow-up grant verification,
 * user-info fetch and update, and a WeChat profile lookup) as static methods on one companion
 * object. Every server call follows the same sequence: read the stored login account, start a JSON
 * body with uid/auth/mob when a real uid exists, require a non-empty cid, append common params and
 * method-specific fields, then hand the serialized body to requestServer, which gates, sends and
 * parses the reply. A reply with state -1 recalibrates the stored server time and counts as no
 * reply, and any missing reply becomes a fresh bean with state -17 plus a no-network prompt. State
 * 1 means success: login then replaces and saves the account, calls requestUserInfo, stores grant
 * data and announces the change, while requestUserInfo and updateUserInfo copy fields onto the
 * stored account.
 */
package welderex.app

import android.content.Intent
import android.text.TextUtils
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.account.repo.network.pojo.AccountLoginBean
import com.welderex.account.repo.network.pojo.AccountUserBean
import com.welderex.account.repo.network.pojo.AccountWxLoginBean
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.framework.repo.network.pojo.VerifyRequestBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.request.api.WelderexRequestClient
import org.json.JSONObject

/**
 *
 * 登录相关请求
 *
 */
class AccountHub {

    companion object Account {

        /**
         * Computed once, on first use, by TagNameProvider; only requestWxUserInfo reads it.
         */
        private val tag by lazy(TagNameProvider)

        /**
         * 请求短信或语音验证码
         */
        @JvmStatic
        fun requestVerifyCode(mob: String, voice: Boolean): AppBaseRequestBean {
            // Local alias of the ServerConfig object; it is used only for appendCommonParams.
            val urlSigner = ServerConfig

            // The URL combines the host prefix, the endpoint and the current timestamp; login uses
            // the same passport endpoint for its bind branch.
            val url = ApiUrlFactory.buildUrl("passport.", "autobind.php?", WelderexAppEnvApi.ts)

            // Null stands for every failure path: no cid, a blocked or unparsable request, a -1
            // reply or an exception. It is turned into state -17 below.
            var result: AppBaseRequestBean? = null

            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanRequest() T::class.java=" + AppBaseRequestBean::class.java +
                            " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )

                // May be null when nobody is signed in, in which case the body carries no identity
                // fields.
                val currentAccount = WelderexAppAccountApi.getLoginUserInfo()

                val params = JSONObject()
                // A uid of "0" is treated the same as no uid, so no uid, auth or mob are sent.
                if (currentAccount != null && !currentAccount.uid.isNullOrEmpty() && currentAccount.uid != "0") {
                    params.put("uid", currentAccount.uid)
                    params.put("auth", currentAccount.auth)
                    // This stored mobile is only a placeholder value: the put of "mob" after the
                    // common params replaces it, because JSONObject.put overwrites an existing
                    // key. For example, a stored "111" becomes the requested mob "222".
                    params.put("mob", currentAccount.mobile)
                }

                // Without a cid no request is sent at all, and the caller ends up with state -17
                // and the no-network prompt.
                val cid = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    params.put("cid", cid)
                    // Any field put after this call replaces a same-named key that the common
                    // params may have added, so the method-specific fields always win.
                    urlSigner.appendCommonParams(params)
                    params.put("mob", mob)
                    // voice = true sends "voiceverify"; false sends "getvcode".
                    params.put("action", if (voice) "voiceverify" else "getvcode")
                    val cdata = params.toString()
                    result = requestServer(url, cdata, AppBaseRequestBean::class.java)
                    // state为-1时校准服务器时间，并按请求失败处理
                    if (result != null && result.state == -1) {
                        // The server time is read before the reply is discarded, because the reply
                        // object is dropped on the next line.
                        val servertime = result.servertime
                        result = null
                        // servertime arrives as a string: "12345" becomes 12345L, while a null or
                        // non-numeric value becomes 0L.
                        WelderexAppEnvApi.setServertime(servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            } catch (e: Exception) {
                // Exceptions from building or sending the request are logged and swallowed; result
                // keeps whatever value it had, usually null.
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }

            if (result == null) {
                // Created reflectively, so the bean class needs a public no-argument constructor.
                result = AppBaseRequestBean::class.java.newInstance()
                result.state = -17
                // The prompt receives the bean itself, so the application can inspect its state
                // when deciding what to show.
                AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, result)
            }

            // On success a fresh bean carrying only state 1 is returned, so any other fields of
            // the reply are dropped. Failure replies are returned as-is, with their own state and
            // msg.
            if (result.state == 1) {
                return AppBaseRequestBean(1, null)
            }

            return result
        }

        /**
         * passport.
         * 登录
         */
        @JvmStatic
        fun login(
            accountType: Int,
            mobile: String?,
            email: String?,
            password: String?,
            verifyCode: String?,
            openid: String?,
            username: String?,
            flashmob: String?,
            flashticket: String?,
            alipasstoken: String?
        ): AccountLoginBean {
            // Picks the endpoint. An openid together with a mobile or flashmob uses autobind; an
            // openid alone uses login. Without an openid, a verify code with no password uses
            // autobind and everything else uses login. Example: openid null, password null,
            // verifyCode "1234" gives "autobind.php?".
            val api = if (!openid.isNullOrEmpty()) {
                if (!mobile.isNullOrEmpty() || !flashmob.isNullOrEmpty()) {
                    "autobind.php?"
                } else {
                    "login.php?"
                }
            } else {
                if (password.isNullOrEmpty() && !verifyCode.isNullOrEmpty()) {
                    "autobind.php?"
                } else {
                    "login.php?"
                }
            }

            // Same ServerConfig alias as in requestVerifyCode, here shared by both the login and
            // the verify bodies.
            val urlSigner = ServerConfig

            val loginApiUrl = ApiUrlFactory.buildUrl("passport.", api, WelderexAppEnvApi.ts)

            // Captures the credentials now and writes them into the body at the invoke call. That
            // call comes after the common params, so its keys override any overlap.
            val beforeLogin = LoginBindJsonBuilder(
                accountType,
                openid,
                mobile,
                verifyCode,
                password,
                username,
                email,
                flashmob,
                flashticket,
                alipasstoken
            )

            var loginResult: AccountLoginBean? = null

            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanRequest() T::class.java=" + AccountLoginBean::class.java +
                            " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val currentAccount = WelderexAppAccountApi.getLoginUserInfo()
                val params = JSONObject()
                if (currentAccount != null && !currentAccount.uid.isNullOrEmpty() && currentAccount.uid != "0") {
                    params.put("uid", currentAccount.uid)
                    params.put("auth", currentAccount.auth)
                    params.put("mob", currentAccount.mobile)
                }

                val cid = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    params.put("cid", cid)
                    urlSigner.appendCommonParams(params)
                    // The builder is called as a function object; it adds the login or bind fields
                    // for this accountType and credential mix.
                    beforeLogin.invoke(params)
                    val cdata = params.toString()
                    loginResult = requestServer(loginApiUrl, cdata, AccountLoginBean::class.java)
                    // Same rule as in requestVerifyCode: -1 recalibrates time and is then treated
                    // as no reply.
                    if (loginResult != null && loginResult.state == -1) {
                        val servertime = loginResult.servertime
                        loginResult = null
                        WelderexAppEnvApi.setServertime(servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$loginApiUrl).")
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }
            if (loginResult == null) {
                loginResult = AccountLoginBean::class.java.newInstance()
                loginResult.state = -17
                AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, loginResult)
            }

            // Only state 1 goes on to grant verification; every other state is returned at the
            // end, after the optional flash-field copy.
            if (loginResult.state == 1) {
                if (WelderexAppEnvApi.isSupportAutoGetExperiencePeriod) { //登录成功后,直接向后台申请体验期
                    // Passes the new uid and auth from the login reply, because the stored account
                    // has not been replaced yet at this point.
                    WelderexAppRequestApi.experience(false, loginResult.user?.uid, loginResult.user?.auth)
                }

                // Built from the login reply, so the verify body can carry data taken from that
                // reply.
                val secondBuilder = VerifyBindJsonBuilder(loginResult)

                // Verification goes to the grant host rather than passport.
                val otherApiUrl = ApiUrlFactory.buildUrl("grant.", "verify.php?", WelderexAppEnvApi.ts)

                var verifyResult: VerifyRequestBean? = null

                try {
                    WelderexLogApi.debug(
                        HttpRequestHelper.TAG,
                        "jsonBeanRequest() T::class.java=" + VerifyRequestBean::class.java +
                                " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                    )
                    // The stored account is still the previous one here, since it is replaced only
                    // after verification succeeds. Data from the new login therefore reaches this
                    // body only through secondBuilder.
                    val currentAccount = WelderexAppAccountApi.getLoginUserInfo()
                    val params = JSONObject()
                    if (currentAccount != null && !currentAccount.uid.isNullOrEmpty() && currentAccount.uid != "0") {
                        params.put("uid", currentAccount.uid)
                        params.put("auth", currentAccount.auth)
                        params.put("mob", currentAccount.mobile)
                    }

                    val cid = HttpRequestHelper.getCid()
                    if (!cid.isNullOrEmpty()) {
                        params.put("cid", cid)
                        urlSigner.appendCommonParams(params)
                        // Runs after the common params, so the keys written by secondBuilder
                        // override any overlap.
                        secondBuilder.invoke(params)
                        val cdata = params.toString()
                        verifyResult = requestServer(otherApiUrl, cdata, VerifyRequestBean::class.java)
                        if (verifyResult != null && verifyResult.state == -1) {
                            val servertime = verifyResult.servertime
                            verifyResult = null
                            WelderexAppEnvApi.setServertime(servertime?.toLongOrNull() ?: 0L)
                            WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$otherApiUrl).")
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                }

                // Verification failure is normalised to -17 in the same way as the login request.
                if (verifyResult == null) {
                    verifyResult = VerifyRequestBean::class.java.newInstance()
                    verifyResult.state = -17
                    AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, verifyResult)
                }

                // The account is switched only when both the login and the verify calls returned
                // state 1.
                if (verifyResult.state == 1) {
                    // The previous account is cleared before the new one is saved.
                    WelderexAppAccountApi.quitCurrentAccount()

                    // If the reply has no user object, nothing is saved, but the rest of the
                    // success steps still run.
                    if (loginResult.user != null) {
                        val currentUser = AppAccountInfo()
                        currentUser.uid = loginResult.user!!.uid
                        currentUser.auth = loginResult.user!!.auth
                        currentUser.accountType = accountType
                        currentUser.mobile = mobile
                        currentUser.openid = openid
                        currentUser.password = password
                        currentUser.email = email
                        // The username prefers the mobile and falls back to the email, which may
                        // itself be null.
                        currentUser.username = if (!TextUtils.isEmpty(mobile)) {
                            mobile
                        } else {
                            email
                        }
                        currentUser.loginTime = WelderexAppEnvApi.ts
                        // Reflects only whether this login used a password; requestUserInfo later
                        // overwrites it with the server's haspwd.
                        currentUser.haspwd = if (TextUtils.isEmpty(password)) {
                            "0"
                        } else {
                            "1"
                        }
                        WelderexAppAccountApi.saveUserInfo(currentUser)

                        // A positive refresh is stored under "0015" as servertime + refresh *
                        // 1000. Example: refresh 60 stores servertime + 60000. A zero or negative
                        // refresh leaves the preference untouched.
                        if (loginResult.user!!.refresh > 0) {
                            PreferenceDelegate.putPreference(
                                "0015",
                                WelderexAppEnvApi.servertime + loginResult.user!!.refresh * 1000
                            )
                        }
                    }

                    // Runs synchronously after the save, so it sends the new uid and auth. Its
                    // result is ignored, so a failure here does not fail the login.
                    requestUserInfo()

                    // Keeps only the values of sdata, in the map's iteration order, and discards
                    // the keys. Example: {"a":1,"b":2} gives [1, 2].
                    verifyResult.sdata?.let {
                        val sendDatas = ArrayList<Any?>()
                        val keys = verifyResult.sdata?.keys
                        keys?.let {
                            for (key in keys) {
                                sendDatas.add(verifyResult.sdata!![key])
                            }
                        }
                        VerifyDataStore.update(sendDatas)
                    }

                    // A missing upcouponLimit is stored as false under "1204".
                    PreferenceDelegate.putPreference("1204", verifyResult.upcouponLimit ?: false)

                    // Missing grant fields fall back to 0, "" or false. The two list fields at the
                    // end are passed through unchanged, including null.
                    WelderexAppAuthApi.setUserPaymentSignStatus(verifyResult.signstatus ?: 0)
                    WelderexAppAuthApi.setUserPaymentSignType(verifyResult.signtype ?: 0)
                    WelderexAppAuthApi.setUserPaymentUpcouponCert(verifyResult.upcouponCert ?: "")
                    WelderexAppAuthApi.setUserPaymentUnlimitedCert(verifyResult.unlimitedCert ?: "")
                    WelderexAppAuthApi.setUserUnlimitedCertLastTs(verifyResult.unlimitedCertlastts ?: "")
                    WelderexAppAuthApi.setUserLegacyDictionaryAuth(verifyResult.upcouponCertList)
                    WelderexAppAuthApi.setOneYearMembershipFromBookScan(verifyResult.oneYearMembership ?: false)
                    WelderexAppAuthApi.setLimitedPurchaseQuantityList(verifyResult.hadbuyquantityList)

                    // The action is the package name plus a fixed suffix. For example, package
                    // "a.b" gives "a.b.account.status.receiver"; receivers for that action get
                    // user_is_login = true.
                    val identifier = String.format("%s.account.status.receiver", AppBaseApplication.getBuildConfigPackageName())
                    val intent = Intent(identifier)
                    intent.putExtra("user_is_login", true)
                    AppBaseApplication.application.sendBroadcast(intent)

                    // In-process listeners are told about the change after the system broadcast is
                    // sent.
                    SessionHelper.notifyLoginChanged()

                    // Queues the post-login data sync on the app's task executor.
                    WelderexAppThreadApi.executeTask(AppDataSyncAction.DATA_SYNC_ACTION)

                    // One analytics event per login, checked in priority order: openid, then
                    // password, then mobile with a verify code, then flashticket. If none match,
                    // no event is sent.
                    if (!openid.isNullOrEmpty()) {
                        // Example: accountType 2 with an openid gives "app_413_wx". An unlisted
                        // type gives "app_413_" with an empty suffix.
                        val thirdPartLabel = when (accountType) {
                            0 -> {
                                "qq"
                            }
                            1 -> {
                                "sinaw"
                            }
                            2 -> {
                                "wx"
                            }
                            3 -> {
                                "huawei"
                            }
                            else -> {
                                ""
                            }
                        }
                        Analytics.trackEvent("app_413_$thirdPartLabel")
                    } else if (!password.isNullOrEmpty()) {
                        Analytics.trackEvent("app_412")
                    } else if (!mobile.isNullOrEmpty() && !verifyCode.isNullOrEmpty()) {
                        Analytics.trackEvent("app_411")
                    } else if (!flashticket.isNullOrEmpty()) {
                        Analytics.trackEvent("app_410")
                    }

                    // Success is reported as a bare bean with state 1; fields from the login and
                    // verify replies are not passed on.
                    val success = AccountLoginBean()
                    success.state = 1
                    return success
                } else {
                    // Any verify failure is reported as -17 with the no-network text, whatever
                    // state the verify reply carried.
                    val result = AccountLoginBean()
                    result.state = -17
                    result.msg = AppBaseApplication.application.getString(R.string.no_network)
                    return result
                }
            } else {
                // For a state-6 reply when isShangdi is set, the ali flash values are copied into
                // the generic flash fields, so callers read a single pair of fields.
                if (loginResult.state == 6 && WelderexAppEnvApi.isShangdi) {
                    loginResult.flashmob = loginResult.aliflashmob
                    loginResult.flashticket = loginResult.aliflashticket
                }

                return loginResult
            }
        }

        /**
         * Convenience overload without the flash and alipay credentials. Note that accountType
         * moves from first to sixth position compared with login.
         */
        @JvmStatic
        fun loginShort(
            mobile: String?,
            email: String?,
            password: String?,
            verifyCode: String?,
            openid: String?,
            accountType: Int,
            username: String?
        ): AccountLoginBean {
            return login(
                accountType, mobile, email, password, verifyCode, openid, username, null, null, null
            )
        }

        /**
         * uc.
         * 获取用户信息
         */
        @JvmStatic
        fun requestUserInfo(): AppBaseRequestBean {
            // Same endpoint as updateUserInfo; the action value "get" or "update" tells the two
            // apart.
            val url = ApiUrlFactory.buildUrl("uc.", "ui.php?", WelderexAppEnvApi.ts)

            var result: AccountUserBean? = null

            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanRequest() T::class.java=" + AccountUserBean::class.java +
                            " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val currentAccount = WelderexAppAccountApi.getLoginUserInfo()
                val params = JSONObject()
                if (currentAccount != null && !currentAccount.uid.isNullOrEmpty() && currentAccount.uid != "0") {
                    params.put("uid", currentAccount.uid)
                    params.put("auth", currentAccount.auth)
                    params.put("mob", currentAccount.mobile)
                }

                val cid = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    params.put("cid", cid)
                    ServerConfig.appendCommonParams(params)
                    // Adds action = "get" after the common params, so it overrides any action they
                    // might set.
                    GetActionInitializer(params)
                    val cdata = params.toString()
                    result = requestServer(url, cdata, AccountUserBean::class.java)
                    if (result != null && result.state == -1) {
                        val servertime = result.servertime
                        result = null
                        WelderexAppEnvApi.setServertime(servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }

            if (result == null) {
                result = AccountUserBean::class.java.newInstance()
                result.state = -17
                AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, result)
            }

            // Each non-empty field from the reply is copied onto the stored account; empty or
            // missing fields keep their stored values.
            if (result.state == 1) {
                // Reads the account that is current now, which after a login is the one just
                // saved.
                val currentUser = WelderexAppAccountApi.getLoginUserInfo()
                if (!result.ui?.mob.isNullOrEmpty() && currentUser != null) {
                    currentUser.mobile = result.ui?.mob
                }
                if (!result.ui?.head.isNullOrEmpty() && currentUser != null) {
                    currentUser.iconUrl = result.ui?.head
                }
                if (!result.ui?.email.isNullOrEmpty() && currentUser != null) {
                    currentUser.email = result.ui?.email
                }
                if (!result.ui?.name.isNullOrEmpty() && currentUser != null) {
                    currentUser.name = result.ui?.name
                }
                // Recomputed after the mobile and email updates above: the mobile if non-empty,
                // otherwise the email.
                if (currentUser != null) {
                    currentUser.username =
                        if (!currentUser.mobile.isNullOrEmpty()) currentUser.mobile else currentUser.email
                }
                if (!result.ui?.nickname.isNullOrEmpty() && currentUser != null) {
                    currentUser.nickname = result.ui?.nickname
                }
                if (!result.ui?.gender.isNullOrEmpty() && currentUser != null) {
                    currentUser.gender = result.ui?.gender
                }
                if (!result.ui?.birth.isNullOrEmpty() && currentUser != null) {
                    currentUser.birth = result.ui?.birth
                }
                if (!result.ui?.grade.isNullOrEmpty() && currentUser != null) {
                    currentUser.grade = result.ui?.grade
                }
                if (!result.ui?.province.isNullOrEmpty() && currentUser != null) {
                    currentUser.province = result.ui?.province
                }
                if (!result.ui?.city.isNullOrEmpty() && currentUser != null) {
                    currentUser.city = result.ui?.city
                }
                if (!result.ui?.district.isNullOrEmpty() && currentUser != null) {
                    currentUser.district = result.ui?.district
                }
                if (!result.ui?.school.isNullOrEmpty() && currentUser != null) {
                    currentUser.school = result.ui?.school
                }
                if (!result.ui?.education.isNullOrEmpty() && currentUser != null) {
                    currentUser.education = result.ui?.education
                }
                // Stored per user under "00682_" followed by the current uid. This does not depend
                // on currentUser being non-null.
                if (!result.ui?.created.isNullOrEmpty()) {
                    PreferenceDelegate.putPreference("00682_" + WelderexAppAccountApi.getCurrentLoginUserUid(), result.ui?.created ?: "")
                }
                // A non-empty thirdpart map is serialized to a JSON string with Moshi's Map
                // adapter before being stored on the account.
                if (result.ui?.thirdpart != null && !result.ui!!.thirdpart!!.isEmpty() && currentUser != null) {
                    val thirdpart = result.ui?.thirdpart
                    currentUser.thirdpart = if (thirdpart == null) {
                        null
                    } else {
                        WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(Map::class.java), thirdpart, "")
                    }
                }
                // The server's haspwd replaces the value set at login time.
                currentUser?.haspwd = result.ui!!.haspwd

                WelderexAppAccountApi.saveUserInfo(currentUser)

                // The school icon is stored under "1208", with "" when absent.
                PreferenceDelegate.putPreference("1208", result.ui!!.schoolicon ?: "")

                // As elsewhere, success is trimmed to a bare state-1 bean, so the full profile
                // stays on the stored account rather than in the return value.
                return AppBaseRequestBean(1, null)
            }

            return result
        }

        /**
         * 修改个人信息
         */
        @JvmStatic
        fun updateUserInfo(
            name: String?,
            nickname: String?,
            head: String?,
            gender: String?,
            birth: String?,
            grade: String?,
            province: String?,
            city: String?,
            district: String?,
            school: String?,
            education: String?
        ): AppBaseRequestBean {
            // Fetched before the request and edited while the body is built. Those edits are
            // persisted through saveUserInfo only when the server returns state 1.
            val currentUser = WelderexAppAccountApi.getLoginUserInfo()
            val url = ApiUrlFactory.buildUrl("uc.", "ui.php?", WelderexAppEnvApi.ts)

            var result: AppBaseRequestBean? = null

            try {
                WelderexLogApi.debug(
                    HttpRequestHelper.TAG,
                    "jsonBeanRequest() T::class.java=" + AppBaseRequestBean::class.java +
                            " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
                )
                val currentAccount = WelderexAppAccountApi.getLoginUserInfo()
                val params = JSONObject()
                if (currentAccount != null && !currentAccount.uid.isNullOrEmpty() && currentAccount.uid != "0") {
                    params.put("uid", currentAccount.uid)
                    params.put("auth", currentAccount.auth)
                    params.put("mob", currentAccount.mobile)
                }

                val cid = HttpRequestHelper.getCid()
                if (!cid.isNullOrEmpty()) {
                    params.put("cid", cid)
                    ServerConfig.appendCommonParams(params)
                    val info = JSONObject()
                    // Each non-empty argument is written both into "info" and onto the local
                    // account; null or empty arguments are left out, so the server is not asked to
                    // change them.
                    if (!name.isNullOrEmpty()) {
                        info.put("name", name)
                        currentUser?.name = name
                    }
                    if (!nickname.isNullOrEmpty()) {
                        info.put("nickname", nickname)
                        currentUser?.nickname = nickname
                    }
                    if (!head.isNullOrEmpty()) {
                        info.put("head", head)
                        currentUser?.iconUrl = head
                    }
                    if (!gender.isNullOrEmpty()) {
                        info.put("gender", gender)
                        currentUser?.gender = gender
                    }
                    if (!birth.isNullOrEmpty()) {
                        info.put("birth", birth)
                        currentUser?.birth = birth
                    }
                    if (!grade.isNullOrEmpty()) {
                        info.put("grade", grade)
                        currentUser?.grade = grade
                    }
                    if (!province.isNullOrEmpty()) {
                        info.put("province", province)
                        currentUser?.province = province
                    }
                    if (!city.isNullOrEmpty()) {
                        info.put("city", city)
                        currentUser?.city = city
                    }
                    if (!district.isNullOrEmpty()) {
                        info.put("district", district)
                        currentUser?.district = district
                    }
                    if (!education.isNullOrEmpty()) {
                        info.put("education", education)
                        currentUser?.education = education
                    }
                    // School is checked only for null, so an empty string is sent and applied,
                    // unlike every other field.
                    if (school != null) {
                        info.put("school", school)
                        currentUser?.school = school
                    }
                    // The edited fields travel as a nested object under "info", together with
                    // action = "update".
                    params.put("info", info)
                    params.put("action", "update")
                    val cdata = params.toString()
                    result = requestServer(url, cdata, AppBaseRequestBean::class.java)
                }
                // This sits outside the cid block, but when no cid exists result is still null, so
                // the outcome is the same.
                if (result != null && result.state == -1) {
                    val servertime = result.servertime
                    result = null
                    WelderexAppEnvApi.setServertime(servertime?.toLongOrNull() ?: 0L)
                    WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(HttpRequestHelper.TAG, e)
            }

            if (result == null) {
                result = AppBaseRequestBean::class.java.newInstance()
                result.state = -17
                AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, result)
            }

            if (result.state == 1) {
                // Persists the local edits made while building the body, now that the server has
                // accepted them.
                WelderexAppAccountApi.saveUserInfo(currentUser)
                return AppBaseRequestBean(1, null)
            }

            return result
        }

        /**
         * 修改个人信息
         */
        @JvmStatic
        fun updateBaseUserInfo(name: String?, nickname: String?, head: String?, gender: Int): AppBaseRequestBean {
            // Only name, nickname and head are forwarded; the other eight fields are null, so
            // updateUserInfo leaves them out of info.
            return updateUserInfo(name, nickname, head, null, null, null, null, null, null, null, null)
        }

        /**
         * Calls WeChat's public sns/userinfo endpoint directly with the token and openid,
         * bypassing requestServer and its gates.
         */
        @JvmStatic
        fun requestWxUserInfo(openid: String?, access_token: String?): AccountWxLoginBean {
            try {
                val requestStrUrl =
                    "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid + "&lang=zh-CN"
                // The logged URL deliberately contains only the openid, not the access token.
                WelderexLogApi.error(tag, "userinfo url: https://api.weixin.qq.com/sns/userinfo?openid=$openid")
                val results = WelderexAppRequestApi.stringRequest(requestStrUrl, null, false)

                var userInfo: AccountWxLoginBean? = null
                // An empty or null reply skips parsing and falls through to the -17 result.
                if (!results.isNullOrEmpty()) {
                    val adapter = WelderexAppJsonApi.moshi.adapter(AccountWxLoginBean::class.java)
                    try {
                        userInfo = adapter.fromJson(results)
                    } catch (e: Exception) {
                        WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                    }
                }

                if (userInfo != null) {
                    // A parsed reply counts as success only if it carries a unionid; otherwise it
                    // is replaced by a -17 bean with the no-network message.
                    if (!userInfo.unionid.isNullOrEmpty()) {
                        userInfo.state = 1
                    } else {
                        userInfo = AccountWxLoginBean()
                        userInfo.state = -17
                        userInfo.msg = AppBaseApplication.application.getString(R.string.no_network)
                    }
                    return userInfo
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(tag, e)
            }

            // Reached on an empty reply, a parse failure that left userInfo null, or any
            // exception.
            val user = AccountWxLoginBean()
            user.state = -17
            user.msg = AppBaseApplication.application.getString(R.string.no_network)
            return user
        }

        /**
         * 检查调用限制和隐私协议后发送请求，并按类型解析返回数据
         */
        private fun <T> requestServer(url: String?, cdata: String, clazz: Class<T>): T? {
            // A null or empty URL is rejected before any check or network use.
            if (url.isNullOrEmpty()) {
                return null
            }
            // Per-URL call-limit check; when it fails nothing is sent.
            if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                return null
            }
            // Nothing is sent until the user has accepted the privacy protocol.
            if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                return null
            }
            // Three decoding modes chosen by clazz: a raw buffer for ByteArray, raw text for
            // String, and Moshi JSON for anything else. Every caller in this object passes a bean
            // class, so only the JSON branch runs here.
            val result: T? = if (clazz == ByteArray::class.java) {
                val buffer = WelderexRequestClient.requestNetBuffer(url, cdata, true, true)
                // The isInstance guard returns null instead of throwing a ClassCastException on an
                // unexpected type.
                if (clazz.isInstance(buffer)) clazz.cast(buffer) else null
            } else {
                val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                // An empty reply body yields null, so callers fall back to -17.
                if (sdata.isNullOrEmpty()) {
                    null
                } else if (clazz == String::class.java) {
                    if (clazz.isInstance(sdata)) clazz.cast(sdata) else null
                } else {
                    // The outer catch covers failure to build a Moshi adapter for clazz; the inner
                    // catch covers malformed JSON. Both yield null.
                    try {
                        val adapter = WelderexAppJsonApi.moshi.adapter(clazz)
                        try {
                            adapter.fromJson(sdata)
                        } catch (e: Exception) {
                            WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                            null
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.eLog(HttpRequestHelper.TAG + "->requestServerData() url=" + url + " sdata=" + sdata)
                        WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                        null
                    }
                }
            }
            // Only calls that produced a non-null result are recorded for this URL.
            if (result != null) {
                HttpRequestHelper.recordApiCall(url)
            }
            return result
        }

        /**
         * Has the same (JSONObject) -> Unit shape as the builders used by login, so it is invoked
         * the same way: it sets action = "get".
         */
        private object GetActionInitializer : (JSONObject) -> Unit {
            override fun invoke(params: JSONObject) {
                params.put("action", "get")
            }
        }
    }

    /**
     * tag辅助单例
     */
    private object TagNameProvider : () -> String? {
        /**
         * Supplies "AccountHub", the class's simple name, for the lazy tag.
         */
        override fun invoke(): String? {
            return AccountHub::class.simpleName
        }
    }

}
