/*
 * Wires each settings row to its page: the agreement and privacy rows each go to a click listener
 * built with this screen and a number, and help and about open through WelderexUserPolicyApi.
 */
package cn.telleto.android.digitize.module.set.ui

import android.widget.TextView
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.policy.api.WelderexUserPolicyApi
import welderex.app.ClickActionListener
import welderex.app.ClickDispatcher2

/**
 * The settings of the Mine tab: the user services agreement, the privacy policy, help and about.
 */
class SettingActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initView() {
        title = getString(R.string.setting_title)
        // The numbers 3 and 4 are passed with this screen to select what each listener does.
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(ClickDispatcher2(this, 3))
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener(ClickActionListener(this, 4))
        findViewById<TextView>(R.id.tv_help).setOnClickListener { WelderexUserPolicyApi.showHelpPage(this) }
        findViewById<TextView>(R.id.tv_about).setOnClickListener { WelderexUserPolicyApi.showAppAboutPage(this) }
    }

    /**
     * The screen has nothing to load. All its rows are set up in initView.
     */
    override fun initData2() {
    }
}
