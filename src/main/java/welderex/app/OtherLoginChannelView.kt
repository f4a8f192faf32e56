/*
 * Builds a login-choice panel that, at construction, inflates its layout, picks which of the
 * flash, account and mobile buttons show, and builds an ordered list of third-party channels.
 * ChannelAdapter then renders that list as a horizontal row. The list is filtered by platform and
 * share-channel availability, then reordered so the last-used channel and Huawei come first; the
 * adapter reads the same list and lastChannel when binding rows. Taps route to openOtherLogin,
 * goToSignOn or onLoginClick, which launch another screen or a background task through the host
 * activity; the first two also uncheck the privacy checkbox.
 */
package welderex.app

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.account.ui.WelderexOtherLoginActivity
import com.welderex.account.ui.WelderexSignOnActivity
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppShareApi
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi
import org.json.JSONObject
import welderex.hub.LoginManager

/**
 * 其他登录渠道的View
 */
class OtherLoginChannelView(
    val isFromWelderexAuth: Boolean,
    val activity: Activity,
    val pageTitle: String?,
    val accountId: String?,
    val nextIntent: Intent?,
    val flashmob: String?,
    val flashticket: String?,
    val isAgreementRequired: Boolean,
    val onPrivacyRequest: () -> Boolean
) : FrameLayout(activity) {

    companion object {
        /**
         * The order here is the starting order of the channel row before filtering and reordering
         * in init.
         */
        val channelKeys = arrayOf("huawei", "wechat", "qq", "weibo")

        /**
         * Request code passed to startActivityForResult in openOtherLogin, so the host activity's
         * onActivityResult receives the other-login result under 10004.
         */
        private const val REQ_LOGIN = 10004
    }

    private val TAG by lazy { OtherLoginChannelView::class.java.simpleName }
    /**
     * Inflated into this view with attach set to true on first access, which happens at the top of
     * init, so every later binding reference reuses the same inflated layout.
     */
    private val binding by lazy { OtherLoginBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Read by readLastLoginType and written by resetLastLoginType; the default 3 is the only value
     * for which the adapter draws row labels.
     */
    private var lastLoginType by PreferenceDelegate("0019", 3)
    private val isSupportOtherAccount by PreferenceDelegate("0023", false)

    private val isHuaweiSupported by lazy { WelderexAppEnvApi.isSupportHuaweiHms }

    /**
     * Set in init from the last logged-in user's account type; it stays null when that user has no
     * matching third-party state.
     */
    private var lastChannel: String? = null

    /**
     * Two dp converted to pixels, applied as icon padding on every row; rows that carry a label
     * have their padding cleared to zero instead.
     */
    private var iconPadding = WelderexAppUiApi.dip2px(2f)

    /**
     * Built once in init and read by ChannelAdapter by position, so changing it later without
     * notifying the adapter would desync the rows.
     */
    private var channels: MutableList<String>? = null

    /** 初始化 */
    init {
        binding.layoutPrivacy?.tvPrivacyLink?.setOnClickListener { onPrivacyRequest.invoke() }
        binding.layoutPrivacy?.tvPrivacyTips?.setOnClickListener { readLastLoginType() }

        try {
            if (WelderexAppEnvApi.isEducationalDevices) {
                // On educational devices the privacy checkbox is pre-checked and its container
                // hidden, so the user never has to tick it; failures are only logged so
                // construction continues.
                val privacyCheckBox = findViewById<AppCompatCheckBox>(R.id.tv_privacy_title)
                val privacyLayout = findViewById<LinearLayout>(R.id.ll_welderex_privacy)
                privacyCheckBox?.isChecked = true
                privacyLayout?.setVisible(false)
            }
        } catch (e: Throwable) {
            WelderexLogApi.exception(TAG, e)
        }

        binding.rvOtherLogin.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvOtherLogin.visibility = if (isSupportOtherAccount) VISIBLE else GONE
        binding.tvOtherLoginTips.visibility = if (isSupportOtherAccount) VISIBLE else GONE

        val shanYanPreInitStatus by PreferenceDelegate("0018", false)

        if (isFromWelderexAuth) {
            val isNetworkAvailable = WelderexAppRequestApi.isNetworkAvailable(context)
            // The flash button shows only when the preference read above is true and the network
            // is reachable at construction time; it is not re-evaluated later.
            binding.btnFlashLogin.visibility = if (shanYanPreInitStatus && isNetworkAvailable) VISIBLE else GONE
            // The account and mobile buttons are mutually exclusive here, chosen by
            // isAgreementRequired; outside the auth flow both show.
            binding.btnAccountLogin.visibility = if (isAgreementRequired) VISIBLE else GONE
            binding.btnMobileLogin.visibility = if (!isAgreementRequired) VISIBLE else GONE
        } else {
            binding.btnFlashLogin.visibility = GONE
            binding.btnAccountLogin.visibility = VISIBLE
            binding.btnMobileLogin.visibility = VISIBLE
        }

        binding.btnFlashLogin.setOnClickListener { onLoginClick() }
        binding.btnAccountLogin.setOnClickListener { openOtherLogin(null) }
        binding.btnMobileLogin.setOnClickListener { goToSignOn(true) }

        val userInfo = WelderexAppAccountApi.getLastLoginUserInfo()
        // Keys missing from thirdpart read as 0 through optInt, so a channel counts only when its
        // state is exactly 1.
        if (!userInfo?.thirdpart.isNullOrEmpty()) {
            val json = JSONObject(userInfo!!.thirdpart)
            val hwState = json.optInt("huawei")
            val wxState = json.optInt("wechat")
            val sinaState = json.optInt("weibo")
            val qqState = json.optInt("qq")
            // accountType 0, 1, 2 and 3 map to qq, weibo, wechat and huawei; any other type leaves
            // lastChannel null.
            when (userInfo.accountType) {
                0 -> {
                    if (qqState == 1) {
                        lastChannel = "qq"
                    }
                }

                1 -> {
                    if (sinaState == 1) {
                        lastChannel = "weibo"
                    }
                }

                2 -> {
                    if (wxState == 1) {
                        lastChannel = "wechat"
                    }
                }

                3 -> {
                    if (hwState == 1) {
                        lastChannel = "huawei"
                    }
                }
            }
        }

        channels = channelKeys.asList().toMutableList()
        if (!isHuaweiSupported) {
            channels!!.remove("huawei")
        }
        // WeChat also needs a non-empty app secret; if either the share channel or the secret is
        // missing it is dropped.
        if (!WelderexAppShareApi.isShareChannelAvailable("wechat_friends") || !LoginManager.wxAppSecret.isNotEmpty()) {
            channels!!.remove("wechat")
        }
        if (!WelderexAppShareApi.isShareChannelAvailable("qq")) {
            channels!!.remove("qq")
        }
        if (!WelderexAppShareApi.isShareChannelAvailable("sina_weibo")) {
            channels!!.remove("weibo")
        }

        channels?.apply {
            lastChannel?.takeIf { it.isNotEmpty() }?.let {
                val indexInList = indexOf(it)
                // Index 0 needs no move and -1 means the channel was filtered out above, so only a
                // positive index moves it to the front.
                if (indexInList > 0) {
                    channels!!.remove(it)
                    channels!!.add(0, it)
                }
            }
        }

        // Huawei is always pulled out and, when supported, put back first, overriding the
        // last-channel move. Example: lastChannel qq with all four available gives qq, huawei,
        // wechat, weibo, then huawei, qq, wechat, weibo.
        channels!!.remove("huawei")

        if (isHuaweiSupported) {
            channels!!.add(0, "huawei")
        }

        binding.rvOtherLogin.adapter = ChannelAdapter()
        // The tips text hides when the channel list ends up empty, even if other accounts are
        // supported.
        binding.tvOtherLoginTips.setVisible(isSupportOtherAccount && channels!!.size > 0)
    }

    /**
     * 渠道适配器
     */
    private inner class ChannelAdapter : RecyclerView.Adapter<ChannelHolder>() {

        override fun getItemCount(): Int {
            return channels?.size ?: 0
        }

        override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
            // Views are recycled, so the label and padding are reset on every bind before a row
            // may set them again.
            holder.title.visibility = INVISIBLE
            val padding = iconPadding
            holder.icon.setPadding(padding, padding, padding, padding)

            val channel = channels!![position]
            when (channel) {
                "weibo" -> {
                    holder.name.text = context.getString(R.string.login_weibo)
                    holder.icon.setImageResource(R.drawable.ic_account_weibo)
                }

                "wechat" -> {
                    holder.name.text = context.getString(R.string.login_weixin)
                    holder.icon.setImageResource(R.drawable.ic_account_weixin)
                }

                "qq" -> {
                    holder.name.text = context.getString(R.string.login_qq)
                    holder.icon.setImageResource(R.drawable.ic_account_qq)
                }

                "huawei" -> {
                    holder.name.text = context.getString(R.string.login_huawei)
                    holder.icon.setImageResource(R.drawable.ic_account_huawei)
                }
            }

            // When no last channel is known, the WeChat row gets the default label, but it is only
            // visible when Huawei is unsupported. Otherwise only the row matching lastChannel gets
            // the last-used label.
            if (readLastLoginType() == 3) {
                if (lastChannel.isNullOrEmpty()) {
                    if ("wechat".equals(channels!![position])) {
                        if (!isHuaweiSupported) {
                            holder.title.visibility = VISIBLE
                        } else {
                            holder.title.visibility = INVISIBLE
                        }
                        holder.title.text = context.getText(R.string.other_login_default)
                        holder.icon.setPadding(0, 0, 0, 0)
                    }
                } else {
                    if (lastChannel == channels!![position]) {
                        holder.title.visibility = VISIBLE
                        holder.title.text = context.getText(R.string.other_login_last)
                        holder.icon.setPadding(0, 0, 0, 0)
                    }
                }
            } else {
                holder.title.visibility = INVISIBLE
            }

            // The channel key is stored on the row so the click handler passes the bound channel
            // rather than a captured position.
            holder.itemView.tag = channels!![position]
            holder.itemView.setOnClickListener {
                openOtherLogin(it.tag as String)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHolder {
            val inflate = LayoutInflater.from(context).inflate(R.layout.item_layout_other_login_channel, parent, false)
            return ChannelHolder(inflate)
        }
    }

    private inner class ChannelHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title = itemView.findViewById<TextView>(R.id.tv_callout)
        val icon = itemView.findViewById<ImageView>(R.id.iv_channel_logo)
        val name = itemView.findViewById<TextView>(R.id.tv_channel_name)
    }

    /**
     * 读取最新登录类型
     */
    fun readLastLoginType(): Int = lastLoginType

    /**
     * 重置最新登录类型
     */
    fun resetLastLoginType() {
        // Setting 2 makes the adapter's label check fail, so rows bound after this call draw no
        // labels until the stored value returns to 3.
        lastLoginType = 2
    }

    /**
     * 打开其他渠道登录界面
     *
     * @param channelName 登录的渠道名称
     */
    fun openOtherLogin(channelName: String?) {
        // When this preference is true, the checkbox is unchecked again 800 ms later as well as
        // immediately below, unless the device is educational.
        val shanYanPreInitStatus by PreferenceDelegate("0018", false)
        if (shanYanPreInitStatus) {
            postDelayed(Runnable {
                if (!WelderexAppEnvApi.isEducationalDevices) {
                    binding.layoutPrivacy?.cbPrivacy?.isChecked = false
                }
            }, 800)
        }

        if (!WelderexAppEnvApi.isEducationalDevices) {
            binding.layoutPrivacy?.cbPrivacy?.isChecked = false
        }

        val intent = Intent(context, WelderexOtherLoginActivity::class.java)
        // A null channelName, as sent by the account button, passes no specific channel to the
        // other-login screen.
        intent.putExtra(
            "extra_other_login_channel", channelName
        )
        intent.putExtra("action_next_intent", nextIntent)
        intent.putExtra("extra_is_from_welderex_auth", isFromWelderexAuth)
        activity.startActivityForResult(intent, REQ_LOGIN)
    }

    /**
     * 进入账号登录界面
     *
     * @param isInteractive 是否切换到手机号登录
     */
    fun goToSignOn(isInteractive: Boolean) {
        val shanYanPreInitStatus by PreferenceDelegate("0018", false)
        if (shanYanPreInitStatus) {
            postDelayed(Runnable {
                if (!WelderexAppEnvApi.isEducationalDevices) {
                    binding.layoutPrivacy?.cbPrivacy?.isChecked = false
                }
            }, 800)
        }

        if (!WelderexAppEnvApi.isEducationalDevices) {
            binding.layoutPrivacy?.cbPrivacy?.isChecked = false
        }

        if (isFromWelderexAuth) {
            // In the auth flow the two buttons swap visibility according to isInteractive before
            // the sign-on screen opens.
            binding.btnAccountLogin.visibility = if (isInteractive) VISIBLE else GONE
            binding.btnMobileLogin.visibility = if (isInteractive) GONE else VISIBLE
        }

        val intent = Intent(activity, WelderexSignOnActivity::class.java)
        intent.putExtra("extra_page_title", pageTitle)
        intent.putExtra("extra_account_id", accountId)
        intent.putExtra("action_next_intent", nextIntent)
        intent.putExtra("action_switch_mobile_login", isInteractive)
        activity.startActivity(intent)
        // The sign-on screen is started without a result, with a fade transition, and
        // LoginManager.quitOneKeyLoginPage runs after the start call.
        activity.overridePendingTransition(R.anim.account_fade_in, R.anim.account_fade_out)
        LoginManager.quitOneKeyLoginPage()
    }

    fun onLoginClick() {
        if (isFromWelderexAuth) {
            // Without both flashmob and flashticket, it falls back to signing in with the app's
            // own account and closes the host activity.
            if (flashmob.isNullOrEmpty() || flashticket.isNullOrEmpty()) {
                LoginManager.signInWithOwnAccount(
                    activity, pageTitle, accountId, nextIntent
                )
                activity.finish()
            } else {
                (activity as WelderexSignOnActivity).showLoadingDialog(
                    activity.getString(R.string.logining_mobile, flashmob), false
                )
                WelderexAppThreadApi.executeTask(LoginTask(this))
            }
        } else {
            // Outside the auth flow a click only hides the flash button.
            binding.btnFlashLogin.visibility = GONE
        }
    }
}
